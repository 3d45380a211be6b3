package com.zenrolio.foundation.android.userinteraction.component;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrolio.timerplus.R;
import com.google.android.material.button.MaterialButton;

import clicks.ClickListener;
import hh.f_2;

public final class RoundedButtonRedist extends MaterialButton {
   public long lastClickTime;
   public OnClickListener onClickListener;

   static {
      new Companion(null);
   }

   public RoundedButtonRedist(Context context) {
      this(context, (AttributeSet)null, 0, 6, (f_2)null);
   }

   public RoundedButtonRedist(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (f_2)null);
   }

   public RoundedButtonRedist(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      super.setOnClickListener(new ClickListener(this, 4));
   }

   // Applies the defaults for the arguments flagged in mask.
   public RoundedButtonRedist(Context context, AttributeSet attrs, int defStyleAttr, int mask, f_2 marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? R.attr.materialButtonStyle : defStyleAttr);
   }

   // Only stores the listener; the internal click listener set in the constructor forwards to it.
   @Override
   public void setOnClickListener(OnClickListener onClickListener) {
      this.onClickListener = onClickListener;
   }

   public static final class Companion {
      public Companion(f_2 marker) {
      }
   }
}
