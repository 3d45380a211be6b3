/*
 * Saves the given domain state to the store as it is, with none of its fields changed.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchDataStore
import app.stopwatch.mapping.StopwatchMapper
import app.support2.DispatcherProvider
import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.withContext
import app.stopwatch.api.UpdateCommand

class StopwatchUpdater(
    private val stopwatchDataStore: StopwatchDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val stopwatchMapper: StopwatchMapper
) : UpdateCommand {
    override suspend fun update(state: StopwatchState) {
        // The mapping runs on the default dispatcher through withContext; the save itself then
        // runs in the caller's context once the mapped model is returned.
        stopwatchDataStore.saveStopwatch(
            withContext(dispatcherProvider.default) {
                stopwatchMapper.toStopwatchModel(state)
            }
        )
    }
}
