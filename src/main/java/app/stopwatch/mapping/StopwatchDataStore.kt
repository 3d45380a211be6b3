package app.stopwatch.mapping

import app.stopwatch.model.LapModel
import app.stopwatch.model.StopwatchModel
import kotlinx.coroutines.flow.Flow

/**
 * Where the stopwatch is kept (StopwatchRepository over the database).
 */
interface StopwatchDataStore {
    suspend fun addLap(lap: LapModel)

    suspend fun saveStopwatch(model: StopwatchModel)

    fun observeStopwatch(): Flow<StopwatchModel>

    /** Deletes the stored stopwatch with its laps and alerts. */
    suspend fun clear()
}
