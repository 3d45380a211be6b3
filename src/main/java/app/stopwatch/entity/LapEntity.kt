package app.stopwatch.entity

/**
 * One row of `lap`: the lap's own duration and the elapsed time at its end, in milliseconds.
 */
data class LapEntity(
    val index: Int,
    val duration: Long,
    val end: Long,
    val stopwatchId: Int,
)
