/*
 * Shows the vibration toggle: the flag sets both the row's on/off summary and its checked state,
 * so the two match after each call.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesBinding

class ToggleSummaryUpdater(
    private val binding: FragmentTimerPreferencesBinding,
    private val fragment: TimerPreferencesFragment,
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isChecked: Boolean) {
        val summary = if (isChecked) {
            fragment.getString(R.string.on)
        } else {
            fragment.getString(R.string.off)
        }

        binding.vibrationItem.setSummary(summary)
        binding.vibrationItem.setChecked(isChecked)
    }
}
