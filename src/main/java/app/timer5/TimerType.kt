package app.timer5

/**
 * Stored as [value] in the timer table's simple column (1 for a simple timer).
 */
enum class TimerType(val value: Int) {
    SIMPLE(1),
    INTERVAL(0);

    companion object
}
