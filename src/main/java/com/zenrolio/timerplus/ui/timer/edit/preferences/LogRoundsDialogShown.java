/*
 * Coroutine body that logs a TimerRoundsDialogShow event with the fragment's logger for every Unit
 * signal it receives. The signal carries no data. create builds a new instance bound to the same
 * fragment, and invoke drives it straight through invokeSuspend.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogRoundsDialogShown extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;

    public LogRoundsDialogShown(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LogRoundsDialogShown(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((LogRoundsDialogShown) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Passes when the result is Unit, as invoke always supplies. Only a failure result stops
        // the event from being logged.
        Extensions.throwOnFailure(result);
        Extensions.logEvent(this.fragment.getLogger(), "TimerRoundsDialogShow");
        return Unit.INSTANCE;
    }
}
