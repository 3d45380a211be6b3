/*
 * Copies each emitted Boolean into the view model's toggleState. Each emission runs in a new
 * instance made by create that shares the same view model, and the work finishes without
 * suspending.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.ui.stopwatch.ModeState;

import util.Helpers;

public final class ToggleStateCollector extends SuspendLambda implements Function2 {
	public boolean enabled;
	public final ModeState viewModel;

	public ToggleStateCollector(ModeState stopwatchViewModel, Continuation continuation) {
		super(2, continuation);
		this.viewModel = stopwatchViewModel;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		ToggleStateCollector toggleStateCollector = new ToggleStateCollector(this.viewModel, continuation);
		// Unboxing throws NullPointerException when a null Boolean is emitted.
		toggleStateCollector.enabled = ((Boolean) obj).booleanValue();
		return toggleStateCollector;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Boolean value = (Boolean) obj;
		return ((ToggleStateCollector) create(value, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Helpers.throwOnFailure(obj);
		boolean isEnabled = this.enabled;
		ModeState stopwatchViewModel = this.viewModel;
		// The first argument to set is passed as null, and the value is boxed again before the
		// call.
		stopwatchViewModel.toggleState.set(null, Boolean.valueOf(isEnabled));
		return Unit.INSTANCE;
	}
}
