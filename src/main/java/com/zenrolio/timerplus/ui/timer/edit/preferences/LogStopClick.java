/*
 * Coroutine body that, on each Unit signal, logs a stop-click event named after the current
 * timer's type. The timer is read from the view model's flow when the signal arrives. Nothing is
 * logged while no timer is loaded.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.timer5.TimerModel;
import app.timer5.TimerType;

public final class LogStopClick extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;

    public LogStopClick(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LogStopClick(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((LogStopClick) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        TimerPreferencesFragment timerPreferencesFragment = this.fragment;
        TimerModel timerModel = (TimerModel) timerPreferencesFragment.getViewModel().timer.flow.getValue();
        // A missing timer makes the signal a no-op rather than an error, unlike the
        // event-parameter callback, which throws.
        if (timerModel == null) {
            return Unit.INSTANCE;
        }
        // For example, a SIMPLE timer gives EditScreenSimpleTimerStopClick. Every other TimerType
        // value, not only an interval type, gives EditScreenIntervalTimerStopClick.
        String event = timerModel.type == TimerType.SIMPLE ? "EditScreenSimpleTimerStopClick" : "EditScreenIntervalTimerStopClick";
        Extensions.logEvent(timerPreferencesFragment.getLogger(), event);
        return Unit.INSTANCE;
    }
}
