package app.stopwatch.domain

/**
 * Run state of the stopwatch; value is what the stopwatch table stores in its state column.
 */
enum class StopwatchState2(val value: Int) {
    RUNNING(1),
    PAUSED(2),
    STOPPED(3),
}
