/*
 * Starts a timer and returns the running model. The alarm is scheduled first, then the mapped
 * timer is saved, its alert is started and silentSettingsUpdater is signalled, in that order.
 */
package app.timer

import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.lifecycle.ChangeSource
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.timer5.TimerModel
import app.timer5.TimerState
import app.usecase.TimerStartUseCaseContract
import timers.TimerDataStore
import timers.TimerMapper
import kotlinx.coroutines.withContext
import kotlin.time.Duration

class TimerStartUseCase(
    private val dataStore: TimerDataStore,
    private val timerAlarm: TimerAlarm,
    private val timeProvider: TimeProvider,
    private val silentSettingsUpdater: ChangeSource,
    private val timerAlarmScheduler: TimerAlarmScheduler,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerStartUseCaseContract {

    override suspend fun startTimer(timer: TimerModel): TimerModel {
        val now = timeProvider.currentTimeMillis()
        // a timer that is already running is kept as it is
        val updated = if (timer.state == TimerState.RUNNING) timer else {
            // A restart begins from zero: elapsed time is cleared and the
            // start time becomes now.
            timer.copy(
                lastStartTime = now,
                elapsedTime = Duration.ZERO,
                state = TimerState.RUNNING
            )
        }

        // An already running timer is rescheduled and saved again unchanged. For example, a
        // running timer with lastStartTime 1000 keeps 1000 even when now is 5000, so calling this
        // twice does not reset its progress.
        timerAlarmScheduler.scheduleTimer(updated)

        // Only the mapping switches to the io dispatcher; the store update and alert run in the
        // caller's context.
        val dataTimer = withContext(dispatcherProvider.io) { timerMapper.toDataTimer(updated) }
        dataStore.updateTimer(dataTimer)
        timerAlarm.startAlert(updated.id)
        silentSettingsUpdater.emitChange()
        return updated
    }
}
