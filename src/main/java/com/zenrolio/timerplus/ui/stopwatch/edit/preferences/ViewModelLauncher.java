/*
 * On each Unit emission it fetches the fragment's view model and launches a ModeStateTask in that
 * view model's scope. It then returns without waiting. The task is tied to the view model's
 * lifetime, not the fragment's.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import scopes.FontLoader;

import app.ui.stopwatch.ModeState;
import stopwatch.ModeStateTask;

import tasks.ThemeAttributes;

import util.Helpers;

public final class ViewModelLauncher extends SuspendLambda implements Function2 {
	public final StopwatchPreferencesFragment fragment;

	public ViewModelLauncher(StopwatchPreferencesFragment stopwatchPreferencesFragment, Continuation continuation) {
		super(2, continuation);
		this.fragment = stopwatchPreferencesFragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// The emitted Unit is ignored. Every emission starts another task, and earlier ones are
		// not cancelled.
		return new ViewModelLauncher(this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ViewModelLauncher) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Helpers.throwOnFailure(obj);
		// getViewModel is read at each emission, not captured when the lambda is created.
		ModeState stopwatchViewModel = this.fragment.getViewModel();
		ThemeAttributes.launch$default(FontLoader.viewModelScope(stopwatchViewModel), null, new ModeStateTask(stopwatchViewModel, null), 3);
		return Unit.INSTANCE;
	}
}
