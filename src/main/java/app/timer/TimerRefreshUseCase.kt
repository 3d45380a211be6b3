/*
 * Restarts a timer from the current clock time. It reschedules the alarm, logs a TimerTime event,
 * saves the updated timer and then signals silentSettingsUpdater. Unlike the pause and start use
 * cases, it starts no alert and returns nothing.
 */
package app.timer

import app.compat.EventLogger
import app.compat.TimerAlarmScheduler
import app.lifecycle.ChangeSource
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.time.format.TimeRangeFormatter
import app.timer5.TimerModel
import app.usecase.TimerRefreshUseCaseContract
import timers.TimerDataStore
import timers.TimerMapper
import kotlinx.coroutines.withContext

class TimerRefreshUseCase(
    private val dataStore: TimerDataStore,
    private val silentSettingsUpdater: ChangeSource,
    private val timerAlarmScheduler: TimerAlarmScheduler,
    private val timeProvider: TimeProvider,
    private val timerTimeFormatter: TimeRangeFormatter,
    private val logger: EventLogger,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerRefreshUseCaseContract {

    override suspend fun refreshTimer(timer: TimerModel) {
        val updated = timer.start(timeProvider.currentTimeMillis())
        timerAlarmScheduler.scheduleTimer(updated)

        // The logged time is formatted from the timer as passed in, so it reflects the state
        // before start was applied.
        logger.logEvent("TimerTime") { add(param("time", timerTimeFormatter.format(timer))) }

        val dataTimer = withContext(dispatcherProvider.io) { timerMapper.toDataTimer(updated) }
        dataStore.updateTimer(dataTimer)
        silentSettingsUpdater.emitChange()
    }
}
