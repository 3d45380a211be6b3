/*
 * Logs the TimerCooldownDialogShow event through test.logger each time it is invoked.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

@Suppress("INAPPLICABLE_JVM_NAME")
class LogCooldownDialogShow(
    private val test: TimerPreferencesFragmentAbTest
)  {

    suspend operator fun invoke(value: Unit) {
        test.logger.logEvent("TimerCooldownDialogShow")
    }
}
