package com.zenrolio.timerplus.ui.timer.edit.preferences

/**
 * Logs that the rounds dialog is shown.
 */
internal class RoundsDialogLogger(private val fragment: TimerPreferencesFragmentAbTest) {
    fun logDialogShown() {
        // Sends this fixed event name with no parameters.
        fragment.logger.logEvent("TimerRoundsDialogShow")
    }
}
