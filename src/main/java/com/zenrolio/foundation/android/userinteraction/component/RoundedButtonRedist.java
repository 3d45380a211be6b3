/*
 * Debounces a MaterialButton's clicks. The constructor installs one internal listener on the
 * superclass, which drops a tap that comes within 500 ms of the last accepted tap and passes the
 * others to the listener stored by the overridden setOnClickListener.
 */
package com.zenrolio.foundation.android.userinteraction.component;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.zenrolio.timerplus.R;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundedButtonRedist extends MaterialButton {
   private static final long CLICK_INTERVAL_MS = 500L;
   /**
    * Uptime in milliseconds of the last accepted tap; it starts at 0, so the first tap after boot
    * plus 500 ms is always accepted.
    */
   public long lastClickTime;
   public OnClickListener onClickListener;

   static {
      new Companion(null);
   }

   public RoundedButtonRedist(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public RoundedButtonRedist(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public RoundedButtonRedist(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // A click within CLICK_INTERVAL_MS of the last handled one is dropped.
      super.setOnClickListener(v -> {
         long now = SystemClock.elapsedRealtime();
         // Example: a tap accepted at 1000 and another tap at 1300 gives a gap of 300, which is
         // under 500, so the second is dropped. A tap at 1600 gives a gap of 600 against the last
         // accepted tap and goes through, because dropped taps never move the mark.
         if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return;
         }
         // The mark moves even when no listener is stored yet, so an unhandled tap still opens a
         // new 500 ms window.
         lastClickTime = now;
         if (onClickListener != null) {
            onClickListener.onClick(v);
         }
      });
   }

   // Applies the defaults for the arguments flagged in mask.
   public RoundedButtonRedist(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // If bit 4 is set, the default style becomes the theme's materialButtonStyle attribute
      // instead of 0.
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? R.attr.materialButtonStyle : defStyleAttr);
   }

   // Only stores the listener; the internal click listener set in the constructor forwards to it.
   @Override
   public void setOnClickListener(OnClickListener onClickListener) {
      this.onClickListener = onClickListener;
   }

   public static final class Companion {
      public Companion(DefaultConstructorMarker marker) {
      }
   }
}
