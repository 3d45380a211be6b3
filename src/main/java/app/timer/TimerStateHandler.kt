/*
 * Switches a timer between running and not running, then schedules it, logs timers that were
 * stopped, and saves the new model. A running timer is paused, with the time since its last start
 * added to its elapsed time. Any other state emits a change on the ChangeSource and starts the
 * model at the current time.
 */
package app.timer

import app.compat.EventLogger
import app.compat.TimerAlarmScheduler
import app.lifecycle.ChangeSource
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.time.format.TimeRangeFormatter
import app.timer.usecases.TimerStateUpdater
import app.timer5.TimerModel
import app.timer5.TimerState
import timers.TimerDataStore
import timers.TimerMapper
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

class TimerStateHandler(
    private val dataStore: TimerDataStore,
    private val timeProvider: TimeProvider,
    private val silentSettingsUpdater: ChangeSource,
    private val timerAlarmScheduler: TimerAlarmScheduler,
    private val dispatcherProvider: DispatcherProvider,
    private val timerTimeFormatter: TimeRangeFormatter,
    private val logger: EventLogger,
    private val timerMapper: TimerMapper,
) : TimerStateUpdater {
    override suspend fun updateTimerState(model: TimerModel): TimerModel {
        val newModel = if (model.state == TimerState.RUNNING) {
            val currentTime = timeProvider.currentTimeMillis()
            if (model.state == TimerState.PAUSED) {
                model
            } else {
                // For example, a lastStartTime of 10 000 ms and a current time of 25 000 ms add 15
                // s to elapsedTime.
                val addedElapsed =
                    (currentTime - model.lastStartTime).milliseconds
                model.copy(
                    state = TimerState.PAUSED,
                    elapsedTime = model.elapsedTime + addedElapsed
                )
            }
        } else {
            silentSettingsUpdater.emitChange()
            model.start(timeProvider.currentTimeMillis())
        }

        timerAlarmScheduler.scheduleTimer(newModel)
        // This check reads the old model, so only a timer that was stopped before this call is
        // logged, and it is logged with its data from before the start.
        if (model.state == TimerState.STOPPED) {
            logger.logEvent("TimerTime") {
                add(model.logData(timerTimeFormatter))
            }
        }
        // Mapping runs on the Default dispatcher, and the update runs in the caller's context.
        dataStore.updateTimer(withContext(dispatcherProvider.default) { timerMapper.toDataTimer(newModel) })
        return newModel
    }
}
