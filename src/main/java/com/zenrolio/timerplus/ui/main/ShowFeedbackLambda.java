/*
 * Suspend block that opens the feedback screen from the main activity on each Unit event through
 * FeedbackActivity.Companion.start, and returns Unit without suspending.
 */
package com.zenrolio.timerplus.ui.main;

import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

public final class ShowFeedbackLambda extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public ShowFeedbackLambda(MainActivity mainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance bound to the given continuation runs for each call; the Unit argument
        // only passes the cast.
        return ((ShowFeedbackLambda) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ShowFeedbackLambda(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_FLAGS;
        FeedbackActivity.Companion.getClass();
        // Starts the feedback screen with the main activity as the context and null as the second
        // argument.
        FeedbackActivity.Companion.start(mainActivity, null);
        return Unit.a;
    }
}
