/*
 * Coroutine body that, on each Unit signal, hands one of two view-model continuations to
 * FontLoader.launch$default within the view model's scope. The choice depends on the ordinal of
 * the view model's screen mode at that moment.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import alarmsound.AlarmSoundViewModel;
import alarmsound.PurchaseCheckContinuation;
import alarmsound.UserTierContinuation;
import common.Extensions;
import coroutines.FontLoader;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import lifecycle.ViewModelScopes;

public final class ViewModelActionLauncher extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;

    public ViewModelActionLauncher(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewModelActionLauncher(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ViewModelActionLauncher) create((Unit) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Extensions.throwOnFailure(result);
        AlarmSoundViewModel viewModel = this.fragment.getViewModel();
        // The mode is read once per signal, so later mode changes affect only later signals.
        int ordinal = viewModel.screenMode.ordinal();
        // Ordinals 0 and 1 take the PurchaseCheckContinuation branch. Any other ordinal, for
        // example 2, uses UserTierContinuation. Reordering the screen-mode constants therefore
        // changes which branch each mode takes.
        if (ordinal != 0 && ordinal != 1) {
            FontLoader.launch$default(ViewModelScopes.viewModelScope(viewModel), null, new UserTierContinuation(viewModel, null), 3);
        } else {
            FontLoader.launch$default(ViewModelScopes.viewModelScope(viewModel), null, new PurchaseCheckContinuation(viewModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
