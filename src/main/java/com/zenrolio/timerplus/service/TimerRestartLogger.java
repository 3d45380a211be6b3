/*
 * Logs a "NotificationTimerRestart" analytics event with the restarted timer's id each time it
 * receives a timer list; the list itself is not read. It runs after the notification has been
 * rebuilt following a restart.
 */
package com.zenrolio.timerplus.service;

import com.zenrolio.timerplus.model.timer.TimerModel;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import shared.android.base.core.analytics.Analytics;
import shared.android.base.core.analytics.EventBuilder;

final class TimerRestartLogger<T> implements Consumer<List<TimerModel>> {
    final int $timerId;

    TimerRestartLogger(int timerId) {
        this.$timerId = timerId;
    }

    public final void logRestart(List<TimerModel> list) {
        // The local class fills the event builder with a single Id pair taken from the outer
        // instance; invoke returns Unit so it can serve as the one-argument function
        // Analytics.logEvent expects.
        final class RestartLogBlock extends Lambda<Unit> implements Function1<EventBuilder, Unit> {
            RestartLogBlock() {
                super(1);
            }

            public final void configure(EventBuilder builder) {
                builder.add(TuplesKt.to("Id", Integer.valueOf(TimerRestartLogger.this.$timerId)));
            }

            @Override
            public Unit invoke(EventBuilder builder) {
                configure(builder);
                return Unit.INSTANCE;
            }
        }
        Analytics.logEvent("NotificationTimerRestart", new RestartLogBlock());
    }

    @Override
    public void accept(List<TimerModel> list) {
        logRestart(list);
    }
}
