/*
 * Refreshes the On/Off summary and the checked state of the progress-alerts row. The rounds flag
 * counts only when the timer has a warm-up, a cooldown or more than one round.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesBinding
import app.timer5.ProgressAlertsModel

suspend fun updateSummaryCoroutine(
    state: ProgressAlertsModel,
    fragment: TimerPreferencesFragment,
    binding: FragmentTimerPreferencesBinding
) {
    // Throws IllegalStateException if no timer model is loaded yet.
    val timer = checkNotNull(fragment.viewModel.timerModel.value)
    val isAlertCompatible = timer.warmUpLength.isPositive() || timer.cooldownLength.isPositive() || timer.rounds > 1

    // Example: zero warm-up, zero cooldown and 1 round make the timer incompatible, so a state
    // with only rounds enabled shows Off.
    val alarmsEnabled = if (isAlertCompatible) {
        state.isRoundsEnabled || state.isHalfEnabled || state.isQuartersEnabled || state.isLastSecondsEnabled
    } else {
        state.isQuartersEnabled || state.isHalfEnabled || state.isLastSecondsEnabled
    }

    binding.progressAlerts.apply {
        summary = if (alarmsEnabled) {
            fragment.getString(R.string.on)
        } else {
            fragment.getString(R.string.off)
        }
        setChecked(alarmsEnabled)
    }
}
