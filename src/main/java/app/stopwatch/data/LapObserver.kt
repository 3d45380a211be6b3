/*
 * Reads one current stopwatch snapshot from the store's observation stream and returns it as a
 * domain state.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchDataStore
import app.stopwatch.mapping.StopwatchMapper
import app.support2.DispatcherProvider
import kotlinx.coroutines.flow.first
import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.stopwatch.api.LapStreamer

class LapObserver(
    private val dataStore: StopwatchDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val stopwatchMapper: StopwatchMapper
) : LapStreamer {
    /**
     * first() suspends until one mapped value arrives and then cancels the stream; if the stream
     * completes without emitting, first() throws NoSuchElementException.
     */
    override suspend fun observeLaps(): StopwatchState {
        return dataStore.observeStopwatch().map(stopwatchMapper::toDomainModel)
            .flowOn(dispatcherProvider.default)
            .first()
    }
}
