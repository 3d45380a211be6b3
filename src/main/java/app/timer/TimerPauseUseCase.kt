/*
 * Pauses a timer. It stops the model, reschedules its alarm from the stopped state, saves it and
 * starts its alert, then returns the stopped model.
 */
package app.timer

import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.support2.DispatcherProvider
import app.timer5.TimerModel
import app.usecase.TimerPauseUseCaseContract
import timers.TimerDataStore
import timers.TimerMapper
import kotlinx.coroutines.withContext

class TimerPauseUseCase(
    private val dataStore: TimerDataStore,
    private val timerAlarm: TimerAlarm,
    private val timerAlarmScheduler: TimerAlarmScheduler,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerPauseUseCaseContract {

    override suspend fun pauseTimer(timer: TimerModel): TimerModel {
        val updated = timer.stop()
        timerAlarmScheduler.scheduleTimer(updated)

        // Only the mapping runs on the io dispatcher; updateTimer and startAlert run in the
        // caller's context.
        val dataTimer = withContext(dispatcherProvider.io) { timerMapper.toDataTimer(updated) }
        dataStore.updateTimer(dataTimer)
        timerAlarm.startAlert(updated.id)
        return updated
    }
}
