/*
 * Runnable that, when run, launches a SetValueTask for the captured picker and value in the
 * picker's lifecycle scope through p_2.q. setValue_LRDsOJo hands it to t_2.a. The View passed to
 * the constructor is not stored.
 */
package com.zenrolio.timerplus.ui.timer.list.widget;

import android.view.View;

import java.util.Objects;

import timerpicker.SetValueTask;

import viewext.ViewExtensions;

import yg.p_2;

public final class TimerPickerAbTest$SetValueRunnable implements Runnable {
   public final TimerPickerAbTest test;
   public final long value;

   public TimerPickerAbTest$SetValueRunnable(View view, TimerPickerAbTest test, long value) {
      this.test = test;
      this.value = value;
   }

   @Override
   public final void run() {
      TimerPickerAbTest picker = this.test;
      long newValue = this.value;
      int defaultValue = TimerPickerAbTest.DEFAULT_VALUE;
      // A null picker throws NullPointerException here, before any task is launched.
      Objects.requireNonNull(picker);
      p_2.q(ViewExtensions.lifecycleScope(picker), null, 0, new SetValueTask(picker, newValue, null), 3, null);
   }
}
