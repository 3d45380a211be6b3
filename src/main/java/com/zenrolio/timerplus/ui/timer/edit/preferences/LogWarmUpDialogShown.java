/*
 * Coroutine body that writes a TimerWarmUpDialogShow event to the fragment's logger whenever a
 * Unit signal arrives. The signal's value is discarded by create. invoke runs the new instance's
 * invokeSuspend immediately with Unit.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LogWarmUpDialogShown extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;

    public LogWarmUpDialogShown(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LogWarmUpDialogShown(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((LogWarmUpDialogShown) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only when resumed with a failure. The Unit passed by invoke lets the log call
        // proceed.
        Extensions.throwOnFailure(result);
        Extensions.logEvent(this.fragment.getLogger(), "TimerWarmUpDialogShow");
        return Unit.INSTANCE;
    }
}
