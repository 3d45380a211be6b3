/*
 * Coroutine body that, on each Unit signal, resets the view model's state and then sends a
 * ShowSubscriptionEvent through the same view model. Like the other Unit collectors here, create
 * discards the signal and invoke runs a fresh instance straight through invokeSuspend.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import alarmsound.ShowSubscriptionEvent;
import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetViewModelCollector extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;

    public ResetViewModelCollector(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ResetViewModelCollector(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ResetViewModelCollector) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        TimerPreferencesFragment timerPreferencesFragment = this.fragment;
        // The view model is fetched from the fragment for each call at the moment the signal
        // arrives. The reset call is made before the event is sent.
        timerPreferencesFragment.getViewModel().onResetState();
        timerPreferencesFragment.getViewModel().sendEvent(ShowSubscriptionEvent.INSTANCE);
        return Unit.INSTANCE;
    }
}
