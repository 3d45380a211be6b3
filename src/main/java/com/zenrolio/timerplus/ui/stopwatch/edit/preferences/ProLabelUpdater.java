/*
 * Runs on each UserTier emission and shows the pro label on the first settings item only for users
 * who are not pro. The emitted tier itself is dropped: the check asks the fragment's user tier
 * provider at the time of each emission.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import com.zenrolio.timerplus.databinding.FragmentStopwatchPreferencesBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import support.UserTier;

import util.Helpers;

public final class ProLabelUpdater extends SuspendLambda implements Function2 {
	public final FragmentStopwatchPreferencesBinding binding;
	public final StopwatchPreferencesFragment fragment;

	public ProLabelUpdater(FragmentStopwatchPreferencesBinding fragmentStopwatchPreferencesBinding, StopwatchPreferencesFragment stopwatchPreferencesFragment, Continuation continuation) {
		super(2, continuation);
		this.binding = fragmentStopwatchPreferencesBinding;
		this.fragment = stopwatchPreferencesFragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// The emitted value is not stored; only the binding and the fragment carry over to the new
		// instance.
		return new ProLabelUpdater(this.binding, this.fragment, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ProLabelUpdater) create((UserTier) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Helpers.throwOnFailure(obj);
		// Example: when the provider reports a pro user the label is hidden; for any other user it
		// is shown.
		this.binding.firstItem.setProLabelVisible(!Helpers.isPro(this.fragment.getUserTierProvider()));
		return Unit.INSTANCE;
	}
}
