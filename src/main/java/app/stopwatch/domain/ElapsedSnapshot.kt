package app.stopwatch.domain

import kotlin.time.Duration

/**
 * The stopwatch's progress alerts: a signal every interval, by sound and/or vibration.
 */
data class ElapsedSnapshot(
    val isEnabled: Boolean,
    val isSoundEnabled: Boolean,
    val isVibrationEnabled: Boolean,
    val interval: Duration,
)
