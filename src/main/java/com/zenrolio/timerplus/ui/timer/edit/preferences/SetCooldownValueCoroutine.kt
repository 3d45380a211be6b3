/*
 * Writes each received cooldown Duration into the binding's cooldown view through the fragment's
 * setTimeValue.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlin.time.Duration

@Suppress("INAPPLICABLE_JVM_NAME")
class SetCooldownValueCoroutine(
    private val test: TimerPreferencesFragmentAbTest
)  {

    suspend operator fun invoke(cooldown: Duration) {
        test.setTimeValue(test.binding.cooldown, cooldown)
    }
}
