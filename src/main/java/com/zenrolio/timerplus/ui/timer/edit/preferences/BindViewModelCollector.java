/*
 * Coroutine body that runs on each TimerModel it receives. It starts the fragment's postponed
 * enter transition, then sets up its views, then binds the views to the view model. create and
 * invoke wrap each value in a fresh instance before running invokeSuspend; the value is cast but
 * never stored.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import common.Extensions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.timer5.TimerModel;

public final class BindViewModelCollector extends SuspendLambda implements Function2 {
    public final TimerPreferencesFragment fragment;

    public BindViewModelCollector(TimerPreferencesFragment timerPreferencesFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BindViewModelCollector(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((BindViewModelCollector) create((TimerModel) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result carries a failure. invoke always starts it with Unit, so on that
        // path it returns normally.
        Extensions.throwOnFailure(result);
        TimerPreferencesFragment timerPreferencesFragment = this.fragment;
        // None of the three steps suspends, so invokeSuspend completes in a single call and
        // returns Unit rather than the suspended marker.
        timerPreferencesFragment.startPostponedEnterTransition();
        timerPreferencesFragment.setupViews();
        timerPreferencesFragment.bindViewModel();
        return Unit.INSTANCE;
    }
}
