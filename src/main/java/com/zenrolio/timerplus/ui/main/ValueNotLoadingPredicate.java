/*
 * Suspend predicate over a DialogState that returns true unless the state is a DeleteButton. Each
 * invoke goes through create, so the value lives in a new instance, and the predicate never
 * suspends.
 */
package com.zenrolio.timerplus.ui.main;

import dialog.DeleteButton;
import dialog.DialogState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import util.Helpers;

public final class ValueNotLoadingPredicate extends SuspendLambda implements Function2 {
	public Object value;

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// Arity 2 covers the state plus the continuation. The value goes into the new instance's
		// field, so concurrent evaluations do not share it.
		ValueNotLoadingPredicate valueNotLoadingPredicate = new ValueNotLoadingPredicate(2, continuation);
		valueNotLoadingPredicate.value = obj;
		return valueNotLoadingPredicate;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ValueNotLoadingPredicate) create((DialogState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Helpers.throwOnFailure(obj);
		// Example: a DeleteButton gives false, and any other state gives true. A null state also
		// gives true, because instanceof is false for null.
		return Boolean.valueOf(!(((DialogState) this.value) instanceof DeleteButton));
	}

	public ValueNotLoadingPredicate(int arity, Continuation continuation) {
		super(arity, continuation);
	}
}
