/*
 * A suspending call that takes a complete StopwatchState, including its laps and alerts.
 */
package app.stopwatch.api

import app.stopwatch.domain.StopwatchState

interface UpdateCommand {
    suspend fun update(state: StopwatchState)
}
