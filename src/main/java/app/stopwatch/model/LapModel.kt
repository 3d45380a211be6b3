/*
 * One lap: its number, its own time and the running total.
 */
package app.stopwatch.model

import kotlin.time.Duration

data class LapModel(
    val index: Int,
    val lapTime: Duration,
    val accumulatedTime: Duration,
)
