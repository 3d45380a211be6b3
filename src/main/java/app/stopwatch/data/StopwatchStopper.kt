/*
 * Persists a stopped version of the given state, then clears the store.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchDataStore
import app.stopwatch.mapping.StopwatchMapper
import app.support2.DispatcherProvider
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import kotlin.time.Duration
import kotlinx.coroutines.withContext
import app.stopwatch.api.StopCommand

class StopwatchStopper(
    private val dataStore: StopwatchDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val stopwatchMapper: StopwatchMapper,
) : StopCommand {
    override suspend fun stop(state: StopwatchState) {
        // A state that is already STOPPED is saved unchanged; any other is copied as STOPPED with
        // lastStartTime 0 and zero elapsed time, so a later start counts from nothing.
        val stopState = state
            .takeIf { it.state == StopwatchState2.STOPPED }
            ?: state.copy(
                state = StopwatchState2.STOPPED,
                lastStartTime = 0,
                elapsedTime = Duration.ZERO
            )
        dataStore.saveStopwatch(
            withContext(dispatcherProvider.default) {
                stopwatchMapper.toStopwatchModel(stopState)
            }
        )
        // clear is called only after saveStopwatch returns, so the two store calls always happen
        // in this order.
        dataStore.clear()
    }
}
