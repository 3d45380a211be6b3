/*
 * Persists and reads stopwatch state, converting between Duration-based model types and
 * millisecond-based storage entities. Writes build entities on the IO dispatcher and then hand
 * them to the transaction DAO. Reads wrap the DAO's table observation in several flow layers that
 * map rows back to models.
 */
package app.stopwatch

import app.stopwatch.dao.DistinctTablesFlow
import app.stopwatch.dao.ObservedTablesFlow
import app.stopwatch.dao.StopwatchTransactionDao
import app.stopwatch.entity.LapEntity
import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntity
import app.stopwatch.entity.StopwatchEntry
import app.stopwatch.mapping.StopwatchDataStore
import app.support2.DispatcherProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.stopwatch.model.LapModel
import app.stopwatch.model.StopwatchModel

class StopwatchRepository(
	private val stopwatchDao: StopwatchTransactionDao,
	private val dispatcherProvider: DispatcherProvider,
	private val stopwatchMapper: AlarmMapper
) : StopwatchDataStore {
	override suspend fun addLap(lap: LapModel) {
		val lapEntity = withContext(dispatcherProvider.io) {
			// inWholeMilliseconds drops sub-millisecond parts, so a lap of 1.9 ms is stored as 1.
			LapEntity(lap.index, lap.lapTime.inWholeMilliseconds, lap.accumulatedTime.inWholeMilliseconds, 0)
		}
		stopwatchDao.insertLap(lapEntity)
	}

	override suspend fun saveStopwatch(model: StopwatchModel) {
		val stopwatchEntry = withContext(dispatcherProvider.io) {
			val stopwatchEntity =
				StopwatchEntity(0, model.lastStartTime, model.stateValue, model.elapsedTime.inWholeMilliseconds, model.warmUpLength.inWholeMilliseconds)

			val (isEnabled, isSoundEnabled, isVibrationEnabled, interval) = model.progressAlerts
			val settingsEntity =
				SettingsEntity(enabled = isEnabled, sound = isSoundEnabled, vibration = isVibrationEnabled,  interval = interval.inWholeMilliseconds)
			val lapEntities = model.laps.map {
				LapEntity(it.index, it.lapTime.inWholeMilliseconds, it.accumulatedTime.inWholeMilliseconds, 0)
			}

			// The stopwatch, its alert settings and all its laps go to the DAO together as one
			// StopwatchEntry in a single saveStopwatch call.
			StopwatchEntry(stopwatchEntity, settingsEntity, lapEntities)
		}

		stopwatchDao.saveStopwatch(stopwatchEntry)
	}

	override fun observeStopwatch(): Flow<StopwatchModel> {
		// flowOn moves the table observation and mapping onto the IO dispatcher, while collectors
		// still receive models in their own context.
		return StopwatchMappingFlow(DistinctTablesFlow(ObservedTablesFlow(stopwatchDao.observeTables())), stopwatchMapper)
			.flowOn(dispatcherProvider.io)
	}

	override suspend fun clear() {
		stopwatchDao.deleteAll()
	}
}
