package app.stopwatch.mapping

import app.stopwatch.domain.DomainLap
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import app.stopwatch.model.LapModel
import app.stopwatch.model.ProgressAlertsModel
import app.stopwatch.model.StopwatchModel

class StopwatchMapper {

    fun toStopwatchModel(domainStopwatchModel: StopwatchState): StopwatchModel {
        val lastStartTime = domainStopwatchModel.lastStartTime
        val stateValue = domainStopwatchModel.state.value

        val progressAlerts = domainStopwatchModel.progressAlerts.run {
            ProgressAlertsModel(
                isEnabled = isEnabled,
                isSoundEnabled = isSoundEnabled,
                isVibrationEnabled = isVibrationEnabled,
                interval = interval,
            )
        }
        val laps = domainStopwatchModel.laps.map {
            LapModel(
                index = it.index,
                lapTime = it.lapTime,
                accumulatedTime = it.accumulatedTime,
            )
        }
        return StopwatchModel(
            progressAlerts = progressAlerts,
            stateValue = stateValue,
            lastStartTime = lastStartTime,
            elapsedTime = domainStopwatchModel.elapsedTime,
            warmUpLength = domainStopwatchModel.warmUpLength,
            laps = laps,
        )
    }

    fun toDomainModel(dataStopwatch: StopwatchModel): StopwatchState {
        val lastStartTime = dataStopwatch.lastStartTime
        // first throws NoSuchElementException when the stored value matches no entry. If several
        // entries share the value, the one declared first wins.
        val state = StopwatchState2.values().first { it.value == dataStopwatch.stateValue }
        val progressAlerts = ElapsedSnapshot(
            isEnabled = dataStopwatch.progressAlerts.isEnabled,
            isSoundEnabled = dataStopwatch.progressAlerts.isSoundEnabled,
            isVibrationEnabled = dataStopwatch.progressAlerts.isVibrationEnabled,
            interval = dataStopwatch.progressAlerts.interval,
        )
        return StopwatchState(
            state = state,
            lastStartTime = lastStartTime,
            elapsedTime = dataStopwatch.elapsedTime,
            warmUpLength = dataStopwatch.warmUpLength,
            progressAlerts = progressAlerts,
            laps = dataStopwatch.laps.map {
                DomainLap(
                    index = it.index,
                    lapTime = it.lapTime,
                    accumulatedTime = it.accumulatedTime,
                )
            },
        )
    }

    fun toLapModel(lap: DomainLap): LapModel =
        LapModel(index = lap.index, lapTime = lap.lapTime, accumulatedTime = lap.accumulatedTime)
}
