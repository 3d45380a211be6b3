package model

import kotlin.time.Duration

/**
 * The stopwatch as first loaded for the tab: its run state and the time run so far. The tab sets
 * up its views once this is known.
 */
data class Stopwatch(
    val state: StopwatchState,
    val elapsedTime: Duration,
)
