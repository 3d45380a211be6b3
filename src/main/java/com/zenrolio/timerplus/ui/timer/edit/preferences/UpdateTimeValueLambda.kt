/*
 * Passes each new duration, together with the time binding item, to the fragment's setTimeValue.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlin.time.Duration

internal class UpdateTimeValueLambda(private val fragment: TimerPreferencesFragment) :
    suspend (Duration) -> Unit {
    override suspend fun invoke(p1: Duration) {
        val item = fragment.binding.time
        fragment.setTimeValue(item, p1)
    }
}
