/*
 * Passes only stopwatch states whose time is above zero, so a stopwatch with no elapsed time is
 * dropped from the stream; a shared instance is exposed for reuse.
 */
package com.zenrolio.timerplus.service;

import com.zenrolio.timerplus.model.stopwatch.StopwatchState;

import io.reactivex.functions.Predicate;

final class ElapsedStopwatchFilter<T> implements Predicate<StopwatchState> {
    public static final ElapsedStopwatchFilter INSTANCE = new ElapsedStopwatchFilter();

    ElapsedStopwatchFilter() {
    }

    @Override
    public final boolean test(StopwatchState stopwatchState) {
        return stopwatchState.getTime() > 0;
    }
}
