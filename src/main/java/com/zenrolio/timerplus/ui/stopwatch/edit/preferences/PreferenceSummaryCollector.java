/*
 * Keeps the stopwatch settings' first item in step with each ElapsedSnapshot. It sets the checked
 * state from enabled and rebuilds the summary text. A disabled snapshot shows the "off" string. An
 * enabled one lists the sound and vibration options that are set.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import state.ElapsedSnapshot;

import util.Helpers;

public final class PreferenceSummaryCollector extends SuspendLambda implements Function2 {
	public Object state;
	public final StopwatchPreferencesFragment fragment;

	public PreferenceSummaryCollector(StopwatchPreferencesFragment stopwatchPreferencesFragment, Continuation continuation) {
		super(2, continuation);
		this.fragment = stopwatchPreferencesFragment;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// Arity 2 covers the snapshot plus the continuation. Each emission gets its own instance
		// holding that snapshot, while the fragment is shared.
		PreferenceSummaryCollector summaryCollector = new PreferenceSummaryCollector(this.fragment, continuation);
		summaryCollector.state = obj;
		return summaryCollector;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((PreferenceSummaryCollector) create((ElapsedSnapshot) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
		Helpers.throwOnFailure(obj);
		ElapsedSnapshot stopwatchState = (ElapsedSnapshot) this.state;
		StopwatchPreferencesFragment preferencesFragment = this.fragment;
		preferencesFragment.getBinding().firstItem.setChecked(stopwatchState.enabled);
		CheckedPreferenceItem checkedPreferenceItem = preferencesFragment.getBinding().firstItem;
		// Examples: both options give "play sound, play vibration" strings joined by a comma; only
		// the second gives the vibration string alone with no separator; enabled with neither
		// option gives an empty summary.
		StringBuilder sb = new StringBuilder();
		if (!stopwatchState.enabled) {
			sb.append(preferencesFragment.getString(R.string.color_palette_item_off));
		} else {
			boolean firstOption = stopwatchState.firstOption;
			if (firstOption) {
				sb.append(preferencesFragment.getString(R.string.play_sound));
			}
			boolean secondOption = stopwatchState.secondOption;
			if (firstOption && secondOption) {
				sb.append(", ");
			}
			if (secondOption) {
				sb.append(preferencesFragment.getString(R.string.play_vibration));
			}
		}
		checkedPreferenceItem.setSummary(sb.toString());
		return Unit.INSTANCE;
	}
}
