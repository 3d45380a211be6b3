/*
 * Switches a stopwatch between running and paused and saves the result. Starting records the
 * current clock time, and pausing adds the time since that start to the accumulated elapsed time.
 * The state is mapped to a storage model on the default dispatcher before it is saved.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchDataStore
import app.stopwatch.mapping.StopwatchMapper
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2.PAUSED
import app.stopwatch.domain.StopwatchState2.RUNNING
import app.stopwatch.domain.StopwatchState2.STOPPED
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.withContext
import app.stopwatch.api.ToggleCommand

class StopwatchToggler(
    private val dataStore: StopwatchDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val timeProvider: TimeProvider,
    private val stopwatchMapper: StopwatchMapper
) : ToggleCommand {
    override suspend fun toggle(state: StopwatchState) {
        // Paused or stopped: start running from now; otherwise pause and add the time run since the last start.
        val nextState = when (state.state) {
            PAUSED, STOPPED -> {
                // Only the start stamp changes here; elapsedTime is kept, so resuming from PAUSED
                // keeps adding to what was already counted.
                val now = timeProvider.currentTimeMillis()
                state.takeIf { it.state == RUNNING }
                    ?: state.copy(
                        state = RUNNING,
                        lastStartTime = now
                    )
            }
            else -> {
                val now = timeProvider.currentTimeMillis()
                // Example: lastStartTime 1000 and now 4500 give elapsed 3500, so an elapsedTime of
                // 2 s becomes 5.5 s; lastStartTime itself is left as it was.
                val elapsed = now - state.lastStartTime
                state.takeIf { it.state == PAUSED } ?: state.copy(
                    state = PAUSED,
                    elapsedTime = state.elapsedTime + elapsed.milliseconds
                )
            }
        }
        dataStore.saveStopwatch(
            withContext(dispatcherProvider.default) {
                stopwatchMapper.toStopwatchModel(nextState)
            }
        )
    }
}
