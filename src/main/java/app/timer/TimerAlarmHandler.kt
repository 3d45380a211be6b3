/*
 * Handles a timer that has run out: the model is stopped, saved in its data form, scheduled again
 * with the alarm scheduler, and then an alert is started for its id.
 */
package app.timer

import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.support2.DispatcherProvider
import app.timer.usecases.TimerAlarmUseCase
import app.timer5.TimerModel
import timers.TimerDataStore
import timers.TimerMapper
import kotlinx.coroutines.withContext

class TimerAlarmHandler(
    private val dataStore: TimerDataStore,
    private val timerAlarm: TimerAlarm,
    private val timerAlarmScheduler: TimerAlarmScheduler,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerAlarmUseCase {
    override suspend fun scheduleTimerAlarm(model: TimerModel): TimerModel {
        // The stopped copy, not the input model, is what gets mapped, saved, scheduled and
        // returned, so callers get the stopped state back.
        val timerModel = model.stop()
        dataStore.updateTimer(withContext(dispatcherProvider.default) { timerMapper.toDataTimer(timerModel) })
        timerAlarmScheduler.scheduleTimer(timerModel)
        timerAlarm.startAlert(timerModel.id)
        return timerModel
    }
}
