package app.stopwatch.model

import kotlin.time.Duration

/**
 * Stored progress alerts. StopwatchRepository destructures it, so the order of the properties counts.
 */
data class ProgressAlertsModel(
    val isEnabled: Boolean,
    val isSoundEnabled: Boolean,
    val isVibrationEnabled: Boolean,
    val interval: Duration,
)
