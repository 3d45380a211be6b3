/*
 * Restarts the captured timer model when run; the timer service runs it as the first step of its
 * restart sequence, before saving.
 */
package com.zenrolio.timerplus.service;

import com.zenrolio.timerplus.model.timer.TimerModel;

final class TimerFinishRunnable implements Runnable {
    final TimerModel $timer;

    TimerFinishRunnable(TimerModel timerModel) {
        this.$timer = timerModel;
    }

    @Override
    public final void run() {
        this.$timer.restart();
    }
}
