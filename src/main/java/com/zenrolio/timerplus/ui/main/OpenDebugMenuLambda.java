/*
 * Suspend block that starts DebugMenuActivity from the main activity on each Unit event and
 * returns Unit without suspending.
 */
package com.zenrolio.timerplus.ui.main;

import android.content.Context;
import android.content.Intent;

import com.zenrolio.timerplus.ui.debug.DebugMenuActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

public final class OpenDebugMenuLambda extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public OpenDebugMenuLambda(MainActivity mainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call creates a fresh instance for the given continuation and runs it at once; the
        // argument is only cast.
        return ((OpenDebugMenuLambda) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new OpenDebugMenuLambda(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAGS;
        Context context = this.activity;
        // Explicit intent with no action and no data, so the component class alone selects
        // DebugMenuActivity. Because it starts from an activity context, no new-task flag is
        // needed.
        Intent intent = new Intent(null, null, context, DebugMenuActivity.class);
        Unit unit = Unit.a;
        context.startActivity(intent);
        return Unit.a;
    }
}
