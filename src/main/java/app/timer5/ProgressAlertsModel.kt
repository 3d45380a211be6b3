/*
 * Flags for which progress alerts a timer gives; the shared default enables only the rounds alert.
 */
package app.timer5

data class ProgressAlertsModel(
    val isRoundsEnabled: Boolean,
    val isHalfEnabled: Boolean,
    val isQuartersEnabled: Boolean,
    val isLastSecondsEnabled: Boolean
) {
    companion object {
        val defaultAlerts = ProgressAlertsModel(
            isRoundsEnabled = true,
            isHalfEnabled = false,
            isQuartersEnabled = false,
            isLastSecondsEnabled = false
        )
    }
}
