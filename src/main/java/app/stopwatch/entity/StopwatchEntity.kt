package app.stopwatch.entity

/**
 * One row of `stopwatch`. The app keeps a single stopwatch, stored under id 0.
 */
data class StopwatchEntity(
    val id: Int = 0,
    val lastStartTime: Long,
    val state: Int,
    val elapsedTime: Long,
    val warmUpLength: Long,
)
