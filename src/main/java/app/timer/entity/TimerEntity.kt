package app.timer.entity

/**
 * A timer row with its progress alerts and alarm settings, each null when no row is stored.
 */
data class TimerEntity(
    val state: TimerState,
    val laps: TimerLaps?,
    val settings: TimerSettings?,
)
