/*
 * Shows the total timer duration: each assignment to totalDuration formats the value with the
 * fragment's timeFormatter and writes it into the total length label through a string template.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.R

internal class DurationTextUpdater(private val fragment: TimerPreferencesFragmentAbTest) {
    var totalDuration: Long = 0L
        set(value) {
            field = value
            update()
        }

    private fun update() {
        val formattedDuration = fragment.timeFormatter.format(totalDuration)
        fragment.binding.totalLength.text = fragment.getString(R.string.total_timer_duration, formattedDuration)
    }
}
