package app.stopwatch.model

import kotlin.time.Duration

/**
 * The stored form of the stopwatch, with the state as its stored value.
 */
data class StopwatchModel(
    val stateValue: Int,
    val lastStartTime: Long,
    val elapsedTime: Duration,
    val warmUpLength: Duration,
    val progressAlerts: ProgressAlertsModel,
    val laps: List<LapModel>,
)
