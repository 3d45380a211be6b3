/*
 * A stored timer's progress alert switches, held in DataTimer's nullable progressAlerts.
 */
package timers.data

data class DataProgressAlerts(
    val roundsEnabled: Boolean,
    val halfEnabled: Boolean,
    val quartersEnabled: Boolean,
    val lastSecondsEnabled: Boolean
)
