/*
 * Writes a duration into the rest field of the preferences layout by delegating to the fragment's
 * setTimeValue. Nothing here actually suspends.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesBinding
import kotlin.time.Duration

suspend fun setTimeValueCoroutine(
    value: Duration,
    fragment: TimerPreferencesFragment,
    binding: FragmentTimerPreferencesBinding
) {
    fragment.setTimeValue(binding.rest, value)
}
