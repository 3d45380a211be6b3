/*
 * Receives a timer list as t and a stopwatch state as u, casts them, and uses their isStopped
 * flags to choose which services to start before logging AppExit with both.
 */
package com.zenrolio.timerplus.app;

import com.zenrolio.timerplus.model.stopwatch.StopwatchState;
import com.zenrolio.timerplus.model.timer.TimerModel;

import g.a.x.c_2;

import h.c0.d.k_2;
import h.v;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import shared.common.core.analytics.events.Analytics;

// Starts the notification services for a running stopwatch or timers and logs the app exit
public final class TimerStateZipper<T1, T2, R> implements c_2 {

    @Override
    public final Object a(Object t, Object u) {
        k_2.c(t, "t");
        k_2.c(u, "u");
        StopwatchState stopwatchState = (StopwatchState) u;
        List<TimerModel> list = (List) t;
        if (!stopwatchState.isStopped()) {
            NotificationsManager.companion.startStopwatchService();
        }
        boolean hasRunningTimer = false;
        // A List is always a Collection, so this only checks emptiness; an empty list leaves
        // hasRunningTimer false and starts no timer service.
        if (!(list instanceof Collection) || !list.isEmpty()) {
            Iterator<TimerModel> iterator = list.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                // Stops at the first timer that is not stopped; for example, [stopped, running,
                // running] breaks on the second entry.
                if (!iterator.next().isStopped()) {
                    hasRunningTimer = true;
                    break;
                }
            }
        }
        if (hasRunningTimer) {
            NotificationsManager.companion.startTimerService();
        }
        Analytics.logEvent("AppExit", new AnalyticsParamsAction(list, stopwatchState));
        return v.a;
    }
}
