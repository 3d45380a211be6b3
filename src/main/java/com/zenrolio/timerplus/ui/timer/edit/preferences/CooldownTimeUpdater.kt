/*
 * Forwards each cooldown duration, together with the cooldown view, to the fragment's
 * setTimeValue.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlin.time.Duration

class CooldownTimeUpdater(
    private val fragment: TimerPreferencesFragment,
) : suspend (Duration) -> Unit {

    override suspend fun invoke(duration: Duration) {
        fragment.setTimeValue(fragment.binding.cooldown, duration)
    }
}
