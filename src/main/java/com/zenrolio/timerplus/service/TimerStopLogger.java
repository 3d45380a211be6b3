/*
 * Logs a "NotificationTimerStop" analytics event for a timer stopped from its notification,
 * recording its id and duration; the received list only triggers the logging.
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

final class TimerStopLogger<T> implements Consumer<List<TimerModel>> {
    final TimerModel $timer;
    final int $timerId;

    TimerStopLogger(int timerId, TimerModel timerModel) {
        // The id is passed separately from the model; the stop handler reads it from the model
        // before its asynchronous work begins.
        this.$timerId = timerId;
        this.$timer = timerModel;
    }

    public final void logStop(List<TimerModel> list) {
        // Adds Id first and then Time from the captured model's getDuration, and returns Unit so
        // Analytics.logEvent can invoke it as a one-argument function.
        final class StopLogBlock extends Lambda<Unit> implements Function1<EventBuilder, Unit> {
            StopLogBlock() {
                super(1);
            }

            public final void configure(EventBuilder builder) {
                builder.add(TuplesKt.to("Id", Integer.valueOf(TimerStopLogger.this.$timerId)));
                builder.add(TuplesKt.to("Time", TimerStopLogger.this.$timer.getDuration()));
            }

            @Override
            public Unit invoke(EventBuilder builder) {
                configure(builder);
                return Unit.INSTANCE;
            }
        }
        Analytics.logEvent("NotificationTimerStop", new StopLogBlock());
    }

    @Override
    public void accept(List<TimerModel> list) {
        logStop(list);
    }
}
