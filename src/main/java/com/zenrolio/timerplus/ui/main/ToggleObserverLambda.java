/*
 * Suspend block that, for each Boolean emitted, asks the main activity to update its theme icon.
 * The Boolean value itself does not change what happens. It returns Unit without suspending.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

public final class ToggleObserverLambda extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public ToggleObserverLambda(MainActivity mainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        // The value is unboxed but not used, so a null Boolean throws NullPointerException here.
        bool.booleanValue();
        return ((ToggleObserverLambda) create(bool, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ToggleObserverLambda(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_FLAGS;
        // Both true and false lead to this same call, so any emission refreshes the icon.
        mainActivity.updateThemeIcon();
        return Unit.a;
    }
}
