package app.timer.entity

/**
 * One row of `timer_progress_alerts`: which progress alerts the timer plays.
 */
data class TimerLaps(
    val timerId: Int,
    val rounds: Boolean,
    val half: Boolean,
    val quarters: Boolean,
    val lastSeconds: Boolean,
)
