/*
 * Shows a drawer text item only when a debug flag in DebugSettings is on, and keeps it in step
 * with that flag while it is on screen. The constructor sets the visibility from the flag's
 * current value and attaches a click listener. While the view is attached to a window, its single
 * VisibilityListener stays registered in DebugSettings.listeners: onAttachedToWindow adds it and
 * onDetachedFromWindow removes it.
 */
package com.zenrolio.foundation.android.userinteraction.component;

import android.content.Context;
import android.util.AttributeSet;

import com.zenrolio.foundation.android.debug.DebugSettings;
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem;

import clicks.ClickListener;
import hh.f_2;
import listeners.VisibilityListener;

public final class DrawerDebugItem extends DrawerTextItem {
   /**
    * Built once per view, so the instance added on attach is the same one removed on detach.
    */
   public final VisibilityListener visibilityListener;

   public DrawerDebugItem(Context context) {
      // Mask 6 sets bits 2 and 4, so attrs falls back to null and defStyleAttr to 0.
      this(context, null, 0, 6, null);
   }

   public DrawerDebugItem(Context context, AttributeSet attrs) {
      // Mask 4 sets only bit 4: the given attrs is kept and defStyleAttr falls back to 0.
      this(context, attrs, 0, 4, null);
   }

   public DrawerDebugItem(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      DebugSettings debugSettings = DebugSettings.INSTANCE;
      int visibility;
      // The flag is read through the delegated property at index 1. True gives 0 (View.VISIBLE)
      // and false gives 8 (View.GONE), so a hidden item takes no space in the drawer.
      if (DebugSettings.drawerItemVisible.getValue(debugSettings, DebugSettings.delegatedProperties[1]).booleanValue()) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.setVisibility(visibility);
      this.setOnClickListener(new ClickListener(context, 3));
      this.visibilityListener = new VisibilityListener(this);
   }

   // Applies the defaults for the arguments flagged in mask.
   public DrawerDebugItem(Context context, AttributeSet attrs, int defStyleAttr, int mask, f_2 marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      DebugSettings debugSettings = DebugSettings.INSTANCE;
      VisibilityListener listener = this.visibilityListener;
      DebugSettings.listeners.add(listener);
   }

   @Override
   public final void onDetachedFromWindow() {
      DebugSettings debugSettings = DebugSettings.INSTANCE;
      VisibilityListener listener = this.visibilityListener;
      // Unregistering before the superclass detach means no listener for this view stays in the
      // shared list once it has left the window.
      DebugSettings.listeners.remove(listener);
      super.onDetachedFromWindow();
   }
}
