/*
 * Suspend block that takes a tab index and records it as the selected tab in the tab state of the
 * main fragment's view model. invoke unboxes the number, create stores it in a fresh instance, and
 * invokeSuspend applies it and returns Unit.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

public final class SelectTabLambda extends SuspendLambda implements Function2 {
    public final MainFragment fragment;
    /**
     * Set by create from the incoming Number; for example, an emitted 1 leads to
     * setSelectedTab(1).
     */
    public int tabIndex;

    public SelectTabLambda(MainFragment mainFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any Number is accepted; intValue narrows it, so a Long outside int range would wrap.
        int intValue = ((Number) obj).intValue();
        Continuation2 continuation = (Continuation2) obj2;
        return ((SelectTabLambda) create(Integer.valueOf(intValue), continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        SelectTabLambda selectTabLambda = new SelectTabLambda(this.fragment, continuation);
        selectTabLambda.tabIndex = ((Number) obj).intValue();
        return selectTabLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        this.fragment.getViewModel().tabState.setSelectedTab(this.tabIndex);
        return Unit.a;
    }
}
