/*
 * Suspend block that, for each Unit event, navigates from the main activity to a new
 * SettingsFragment. It takes the value of the activity's settingsViewModel as a Navigator, sends
 * it a NavigateCommand, and returns Unit without suspending.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.SuspendLambda;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

import common.Utils;

import navigation.Navigator;

import navigation.NavigateCommand;

import app.settings.SettingsFragment;

public final class ObserveEventLambda extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public ObserveEventLambda(MainActivity mainActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Unit argument only passes the cast; each call runs a fresh copy bound to the given
        // continuation.
        return ((ObserveEventLambda) create((Unit) obj, (Continuation2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ObserveEventLambda(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Utils.throwOnFailure(obj);
        MainActivity mainActivity = this.activity;
        int i = MainActivity.DEFAULT_FLAGS;
        Navigator navigator = (Navigator) mainActivity.settingsViewModel.getValue();
        SettingsFragment.Companion.getClass();
        // A new fragment is built for every event, so each repeated event sends its own navigation
        // command.
        SettingsFragment settingsFragment = new SettingsFragment();
        navigator.navigate(new NavigateCommand(settingsFragment, null, 2, null));
        return Unit.a;
    }
}
