/*
 * Suspend block that, for each Unit event, sends TabsContainerCommand.REFRESH to the activity view
 * model reached through the main fragment, and returns Unit without suspending.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

public final class RefreshViewModelLambda extends SuspendLambda implements Function2 {
    public final MainFragment fragment;

    public RefreshViewModelLambda(MainFragment mainFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RefreshViewModelLambda) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RefreshViewModelLambda(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        // The command goes to the activity's view model, not one scoped to the fragment, so
        // everything sharing that model sees the refresh.
        this.fragment.getActivityViewModel().sendCommand(TabsContainerCommand.REFRESH);
        return Unit.a;
    }
}
