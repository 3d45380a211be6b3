package stopwatch

/**
 * What the stopwatch tab's buttons ask the view model to do.
 */
sealed interface StopwatchEvent {
    /** Start button: starts a stopped stopwatch, pauses a running one, resumes a paused one. */
    data object Start : StopwatchEvent

    /** Lap button: records a lap while running. */
    data object Lap : StopwatchEvent

    /** Reset, after its confirmation when that is on. */
    data object Reset : StopwatchEvent
}
