/*
 * Suspends and then returns a single StopwatchState value, not a flow.
 */
package app.stopwatch.api

interface LapStreamer {
    suspend fun observeLaps(): app.stopwatch.domain.StopwatchState
}
