/*
 * Keeps the alarm preference row in step with a boolean: each assignment to enabled stores the
 * value, then rewrites the row's summary text (on or off) and its checked state from it.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesAbtestBinding

internal class AlarmStateUpdater(
    private val binding: FragmentTimerPreferencesAbtestBinding,
    private val fragment: TimerPreferencesFragmentAbTest
) {

    /**
     * The initial false is not shown on screen until the first assignment, and assigning the
     * current value again still redraws the row.
     */
    var enabled: Boolean = false
        set(value) {
            field = value
            update()
        }

    private fun update() {
        val summaryId: Int = if (enabled) {
            R.string.preferences_on
        } else {
            R.string.settings_off
        }
        val str: String = fragment.getString(summaryId)
        val alarmItem = binding.alarm
        alarmItem.setSummary(str)
        binding.alarm.setChecked(enabled)
    }
}
