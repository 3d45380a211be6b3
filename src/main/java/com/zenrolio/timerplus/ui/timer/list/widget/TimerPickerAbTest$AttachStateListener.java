/*
 * One-shot attach listener for the timer picker. On the target's first attach to a window, it
 * unregisters itself, starts the picker's update job and stores that job in the picker's
 * pendingJob. Detaching does nothing.
 */
package com.zenrolio.timerplus.ui.timer.list.widget;

import android.view.View;

import bj.g0_2;

public final class TimerPickerAbTest$AttachStateListener implements View.OnAttachStateChangeListener {
   public final View target;
   public final TimerPickerAbTest test;

   public TimerPickerAbTest$AttachStateListener(View target, TimerPickerAbTest test) {
      this.target = target;
      this.test = test;
   }

   @Override
   public void onViewAttachedToWindow(View view) {
      g0_2.g(view, "view");
      // Unregistering before launching ensures a later detach and reattach does not start a second
      // update job through this listener.
      this.target.removeOnAttachStateChangeListener(this);
      TimerPickerAbTest picker = this.test;
      picker.pendingJob = TimerPickerAbTest.launchUpdates(picker);
   }

   @Override
   public void onViewDetachedFromWindow(View view) {
      g0_2.g(view, "view");
   }
}
