/*
 * Suspend block that, for each Unit event, acts on the main fragment's current pager page. Page 0
 * opens the advanced timer screen, page 1 sends the FORWARD command to the fragment's view model,
 * and any other page does nothing. It completes without suspending and returns Unit.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

import app.timer.ui2.CommandViewModel;

import commands.TimerCommand;

public final class AdvancedTimerLambda extends SuspendLambda implements Function2 {
    public final MainFragment fragment;

    public AdvancedTimerLambda(MainFragment mainFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = mainFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to the given continuation and runs it at once;
        // the Unit argument carries no data.
        return ((AdvancedTimerLambda) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new AdvancedTimerLambda(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        MainFragment mainFragment = this.fragment;
        // The page is read when the event runs, so the action follows the page shown at that
        // moment, not when the block was built.
        int currentItem = mainFragment.getBinding().viewPager.getCurrentItem();
        if (currentItem != 0) {
            if (currentItem == 1) {
                CommandViewModel viewModel = mainFragment.getViewModel();
                viewModel.getClass();
                viewModel.sendCommand(TimerCommand.FORWARD);
            }
        } else {
            mainFragment.openAdvancedTimerScreen();
        }
        return Unit.a;
    }
}
