/*
 * On each Unit emission it logs the StopwatchWarmUpBottomSheetShow event through the fragment's
 * logger. It never suspends and keeps no state apart from the fragment.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import util.Helpers;

public final class WarmUpSheetLogger extends SuspendLambda implements Function2 {
	public final StopwatchPreferencesFragment fragment;

	public WarmUpSheetLogger(StopwatchPreferencesFragment stopwatchPreferencesFragment, Continuation continuation) {
		super(2, continuation);
		this.fragment = stopwatchPreferencesFragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// The emitted Unit is dropped; the new instance holds only the fragment.
		return new WarmUpSheetLogger(this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((WarmUpSheetLogger) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Helpers.throwOnFailure(obj);
		// The logger is read at each emission, so it is the one inject set on attach.
		Helpers.logEvent(this.fragment.getLogger(), "StopwatchWarmUpBottomSheetShow");
		return Unit.INSTANCE;
	}
}
