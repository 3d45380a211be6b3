/*
 * Turns each stored stopwatch entry into a StopwatchModel and passes it to the downstream
 * collector, suspending until downstream has taken it. Millisecond counts from storage become
 * Duration values along the way.
 */
package app.stopwatch

import app.stopwatch.entity.StopwatchEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.stopwatch.model.LapModel
import app.stopwatch.model.ProgressAlertsModel
import app.stopwatch.model.StopwatchModel

class StopwatchMappingCollector(
	private val downstream: FlowCollector<StopwatchModel>,
	private val mapper: AlarmMapper
) : FlowCollector<StopwatchEntry> {
	override suspend fun emit(value: StopwatchEntry) {
		val (stopwatch, alarmSettings, laps) = value

		// requireNotNull throws IllegalArgumentException when the entry has no alarm settings,
		// which fails the collecting flow.
		val progressAlerts = ProgressAlertsModel(
			requireNotNull(alarmSettings).enabled, alarmSettings.sound, alarmSettings.vibration,
			alarmSettings.interval.toDuration(DurationUnit.MILLISECONDS)
		)
		val lapModels = laps.map { lapEntry ->
			LapModel(lapEntry.index,
				lapEntry.duration.toDuration(DurationUnit.MILLISECONDS),
				lapEntry.end.toDuration(DurationUnit.MILLISECONDS))
		}
		// Millisecond longs become Durations, so an elapsedTime of 90500 becomes 1m 30.5s, while
		// lastStartTime passes through unconverted.
		val model = StopwatchModel(
			stopwatch.state, stopwatch.lastStartTime,
			stopwatch.elapsedTime.toDuration(DurationUnit.MILLISECONDS),
			stopwatch.warmUpLength.toDuration(DurationUnit.MILLISECONDS),
			progressAlerts, lapModels
		)
		downstream.emit(model)
	}
}
