/*
 * Pauses a stopwatch state in place unless it is already paused, and leaves paused states
 * untouched; the stopwatch service applies it to each loaded state before the elapsed-time filter.
 */
package com.zenrolio.timerplus.service;

import com.zenrolio.timerplus.model.stopwatch.StopwatchState;

import io.reactivex.functions.Consumer;

final class PauseStopwatchConsumer<T> implements Consumer<StopwatchState> {
    public static final PauseStopwatchConsumer INSTANCE = new PauseStopwatchConsumer();

    PauseStopwatchConsumer() {
    }

    @Override
    public final void accept(StopwatchState stopwatchState) {
        if (!stopwatchState.isPaused()) {
            stopwatchState.pause();
        }
    }
}
