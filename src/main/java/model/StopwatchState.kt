package model

/**
 * Run state of the stopwatch as the stopwatch tab shows it.
 */
enum class StopwatchState {
    RUNNING,
    PAUSED,
    STOPPED,
}
