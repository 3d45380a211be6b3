/*
 * Forwards each warm-up duration, together with the warm-up view, to the fragment's setTimeValue.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlin.time.Duration

class WarmUpTimeUpdater(
    private val fragment: TimerPreferencesFragment,
) : suspend (Duration) -> Unit {

    override suspend fun invoke(duration: Duration) {
        fragment.setTimeValue(fragment.binding.warmUp, duration)
    }
}
