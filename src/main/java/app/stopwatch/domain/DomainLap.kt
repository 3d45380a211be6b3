package app.stopwatch.domain

import kotlin.time.Duration

/**
 * One lap: its own length and the stopwatch time at its end.
 */
data class DomainLap(
    val index: Int,
    val lapTime: Duration,
    val accumulatedTime: Duration,
)
