/*
 * Converts a domain lap into its storage model and appends it to the stopwatch store.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchDataStore
import app.stopwatch.mapping.StopwatchMapper
import app.support2.DispatcherProvider
import app.stopwatch.domain.DomainLap
import kotlinx.coroutines.withContext
import app.stopwatch.api.LapSaver

class LapRecorder(
    private val dataStore: StopwatchDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val stopwatchMapper: StopwatchMapper
) : LapSaver {
    override suspend fun saveLap(lap: DomainLap) {
        // Only the mapping runs on the default dispatcher; addLap is then called back in the
        // caller's context.
        val lapModel = withContext(dispatcherProvider.default) {
            stopwatchMapper.toLapModel(lap)
        }
        dataStore.addLap(lapModel)
    }
}
