/*
 * Coroutine body that, on each Unit signal, passes a new ColorLabelContinuation for the fragment's
 * view model to FontLoader.launch$default, together with that view model's scope. It then returns
 * Unit without waiting on any result from that call.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import alarmsound.AlarmSoundViewModel;
import alarmsound.ColorLabelContinuation;
import common.Extensions;
import coroutines.FontLoader;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import lifecycle.ViewModelScopes;

public final class TriggerViewModelAction extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;

    public TriggerViewModelAction(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new TriggerViewModelAction(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((TriggerViewModelAction) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        AlarmSoundViewModel viewModel = this.fragment.getViewModel();
        // A fresh continuation is built for each signal, bound to the view model fetched just
        // above and given a null completion.
        FontLoader.launch$default(ViewModelScopes.viewModelScope(viewModel), null, new ColorLabelContinuation(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
