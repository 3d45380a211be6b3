/*
 * No-argument function that looks up the minute picker inside the captured view with findViewById
 * on each call. It returns null when the id is absent.
 */
package com.zenrolio.timerplus.ui.timer.list.widget;

import android.view.View;

import pi.a_2;

import qi.l_2;

public final class TimerPickerAbTest$MinutePickerFinder extends l_2 implements a_2 {
   public final int $id;
   public final View $this_viewBinding;

   public TimerPickerAbTest$MinutePickerFinder(View view, int id) {
      super(0);
      this.$this_viewBinding = view;
      this.$id = id;
   }

   @Override
   public Object a() {
      return this.$this_viewBinding.findViewById(this.$id);
   }
}
