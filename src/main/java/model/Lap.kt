package model

import kotlin.time.Duration

/**
 * One row of the laps list: the lap's number, its own length and the stopwatch time at its end.
 */
data class Lap(
    val number: Int,
    val lapTime: Duration,
    val totalTime: Duration,
)
