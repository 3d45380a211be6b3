package app.stopwatch.api

import app.stopwatch.domain.StopwatchState

/** Starts or resumes a paused or stopped stopwatch; pauses a running one. */
interface ToggleCommand {
    suspend fun toggle(state: StopwatchState)
}
