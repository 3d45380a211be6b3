/*
 * Builds the parameters of the AppExit analytics event from the timer list and stopwatch state
 * captured at construction.
 */
package com.zenrolio.timerplus.app;

import com.zenrolio.timerplus.model.stopwatch.StopwatchState;

import h.c0.d.k_2;
import h.c0.d.l_2;
import h.r;
import h.v;

import java.util.List;

import shared.common.core.analytics.events.EventParams;

final class AnalyticsParamsAction extends l_2 implements h.c0.c.l_2 {

    final List timers;
    final StopwatchState stopwatch;

    public final void addParams(EventParams receiver) {
        k_2.c(receiver, "$receiver");
        // Counts every timer in the list, stopped or not.
        receiver.add(r.a("Timers", timers.size()));
        receiver.add(r.a("StopwatchStarted", !stopwatch.isStopped()));
    }

    @Override
    public Object l(Object p1) {
        // The untyped argument is cast before forwarding, so passing anything other than
        // EventParams throws ClassCastException.
        addParams((EventParams) p1);
        return v.a;
    }

    AnalyticsParamsAction(List list, StopwatchState stopwatchState) {
        super(1);
        this.timers = list;
        this.stopwatch = stopwatchState;
    }
}
