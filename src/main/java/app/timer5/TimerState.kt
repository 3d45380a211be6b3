package app.timer5

/**
 * Stored as [value] in the timer table's state column (1 running, 2 paused, 3 stopped, 4 expired).
 */
enum class TimerState(val value: Int) {
    RUNNING(1),
    PAUSED(2),
    STOPPED(3),
    EXPIRED(4);

    companion object
}
