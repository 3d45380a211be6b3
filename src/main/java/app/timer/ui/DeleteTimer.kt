package app.timer.ui

import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.support2.DispatcherProvider
import app.timer5.TimerModel
import kotlinx.coroutines.withContext
import timers.TimerDataStore
import timers.TimerMapper

/**
 * Deletes a timer from the list: its alert is stopped and its alarm rescheduled as stopped (which
 * drops it) before the stored timer goes.
 */
class DeleteTimer(
    private val dataStore: TimerDataStore,
    private val timerAlarm: TimerAlarm,
    private val timerAlarmScheduler: TimerAlarmScheduler,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) {
    suspend operator fun invoke(timer: TimerModel) {
        timerAlarm.stopAlert(timer.id)
        timerAlarmScheduler.scheduleTimer(timer.stop())
        val dataTimer = withContext(dispatcherProvider.io) { timerMapper.toDataTimer(timer) }
        dataStore.deleteTimer(dataTimer)
    }
}
