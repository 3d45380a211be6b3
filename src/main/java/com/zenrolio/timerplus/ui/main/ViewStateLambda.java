/*
 * Suspend block that receives a Settings2 value and dismisses the snackbar through AppUtils when
 * that value is null. A non-null value leaves things unchanged. It returns Unit without
 * suspending.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

import app.billing4.AppUtils;

import preferences.Settings2;

public final class ViewStateLambda extends SuspendLambda implements Function2 {
    public Object state;

    /**
     * The arity comes from the caller; create always passes 2.
     */
    public ViewStateLambda(int i, Continuation2 continuation) {
        super(i, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ViewStateLambda) create((Settings2) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        ViewStateLambda viewStateLambda = new ViewStateLambda(2, continuation);
        // Stores the incoming value, which may be null, for invokeSuspend to test.
        viewStateLambda.state = obj;
        return viewStateLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        // Null is the only case that acts; every other value ends the block at once.
        if (((Settings2) this.state) == null) {
            AppUtils.dismissSnackbar();
        }
        return Unit.a;
    }
}
