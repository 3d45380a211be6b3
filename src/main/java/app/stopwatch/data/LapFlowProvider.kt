/*
 * Exposes the stored stopwatch as a continuous stream of domain states, converting each stored
 * value as it arrives.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchDataStore
import app.stopwatch.mapping.StopwatchMapper
import app.support2.DispatcherProvider
import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.stopwatch.api.LapFlowSource

class LapFlowProvider(
    private val dataStore: StopwatchDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val stopwatchMapper: StopwatchMapper
) : LapFlowSource {
    /**
     * flowOn moves the store observation and the mapping onto the default dispatcher, while
     * collectors keep receiving values in their own context.
     */
    override fun lapFlow(): Flow<StopwatchState> {
        return dataStore.observeStopwatch()
            .map { stopwatchMapper.toDomainModel(it) }
            .flowOn(dispatcherProvider.default)
    }
}
