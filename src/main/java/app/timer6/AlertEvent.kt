package app.timer6

/**
 * Progress alerts emitted while a phase runs.
 */
enum class AlertEvent {
    HALFWAY,
    FIRST_QUARTER,
    SECOND_QUARTER,
    THIRD_QUARTER,
    COUNTDOWN
}
