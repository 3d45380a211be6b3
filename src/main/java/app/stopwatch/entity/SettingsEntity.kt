package app.stopwatch.entity

/**
 * One row of `stopwatch_progress_alerts`; the no-argument form is the stopwatch's default
 * (alerts off, sound and vibration on, every minute).
 */
data class SettingsEntity(
    val enabled: Boolean = false,
    val sound: Boolean = true,
    val vibration: Boolean = true,
    val interval: Long = 60_000L,
    val stopwatchId: Int = 0,
)
