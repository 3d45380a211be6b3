/*
 * Receives the current StopwatchState; suspending, so it is called from a coroutine.
 */
package app.stopwatch.api

import app.stopwatch.domain.StopwatchState

/** Resets the stopwatch. */
interface StopCommand {
    suspend fun stop(state: StopwatchState)
}
