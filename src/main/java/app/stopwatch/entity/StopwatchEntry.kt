package app.stopwatch.entity

/**
 * A stopwatch row with its progress-alert row (null when none is stored) and its laps.
 */
data class StopwatchEntry(
    val entity: StopwatchEntity,
    val settings: SettingsEntity?,
    val laps: List<LapEntity>,
)
