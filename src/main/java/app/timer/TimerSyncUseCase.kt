/*
 * Stops every given timer and schedules an alarm and starts an alert for each. It then maps them
 * all on the io dispatcher and writes them with one insertTimers call. An empty list schedules
 * nothing and inserts an empty list.
 */
package app.timer

import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.support2.DispatcherProvider
import app.timer5.TimerModel
import timers.TimerDataStore
import timers.TimerMapper
import kotlinx.coroutines.withContext

class TimerSyncUseCase(
    private val dataStore: TimerDataStore,
    private val timerAlarm: TimerAlarm,
    private val timerAlarmScheduler: TimerAlarmScheduler,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) {

    suspend fun syncTimers(timers: ArrayList<TimerModel>) {
        val stoppedTimers = timers.map { it.stop() }

        // Alarms and alerts are set before anything is mapped or stored, so they are already in
        // place if the insert throws.
        stoppedTimers.forEach { timer ->
            timerAlarmScheduler.scheduleTimer(timer)
            timerAlarm.startAlert(timer.id)
        }

        val dataTimers = withContext(dispatcherProvider.io) {
            stoppedTimers.map { timerMapper.toDataTimer(it) }
        }
        dataStore.insertTimers(dataTimers)
    }
}
