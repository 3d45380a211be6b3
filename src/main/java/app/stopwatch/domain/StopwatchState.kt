package app.stopwatch.domain

import kotlin.time.Duration

/**
 * The stopwatch as the use cases see it. elapsedTime holds the time run up to lastStartTime; while
 * RUNNING the time since lastStartTime comes on top.
 */
data class StopwatchState(
    val state: StopwatchState2,
    val lastStartTime: Long,
    val elapsedTime: Duration,
    val warmUpLength: Duration,
    val progressAlerts: ElapsedSnapshot,
    val laps: List<DomainLap>,
)
