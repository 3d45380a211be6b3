/*
 * Adds time to a timer and decides whether its alert must sound again. Both paths ask the
 * factory's progress tracker for the remaining time. Only a timer whose remaining time is already
 * negative is reported as restarted, and only then does restartTimerAlarm start a new alert.
 */
package app.timer

import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.support2.TimeProvider
import app.timer.factory.TimerAlarmFactory
import app.timer.usecases.TimerRestartUseCase
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlin.time.Duration

class TimerRestartHandler(
    private val timerAlarm: TimerAlarm,
    private val timerFactory: TimerAlarmFactory,
    private val timeProvider: TimeProvider,
    private val timerAlarmScheduler: TimerAlarmScheduler,
) : TimerRestartUseCase {
    override suspend fun restartTimerAlarm(model: TimerModel, additionalTime: Duration): TimerModel {
        // Zero counts as not negative, so it takes the restart path.
        val result = if (additionalTime.isNegative()) {
            extendTimer(model, additionalTime)
        } else {
            restartTimer(model, additionalTime)
        }
        if (result.restarted)
            timerAlarm.startAlert(result.model.id)
        return result.model
    }

    private suspend fun restartTimer(model: TimerModel, additionalTime: Duration): TimerRestarted {
        val progressTracker = timerFactory.progressTracker(model)
        val result = if (progressTracker.remainingTime().isNegative()) {
            val currentTime = timeProvider.currentTimeMillis()
            // Whether or not its state still says running, it runs again for the added time:
            // elapsed time equals the length, so only the added time remains.
            val model2 = model.copy(
                state = TimerState.RUNNING,
                lastStartTime = currentTime,
                extraLength = additionalTime,
                elapsedTime = model.length
            )
            TimerRestarted(true, model2)
        } else {
            val totalLength = model.length + model.extraLength + additionalTime
            // The extra length is capped so that length plus extra never goes past maxLength. For
            // example, if maxLength were 60 min, with a length of 50 and an extra of 5, adding 10
            // gives an extra of 10 instead of 15.
            val updatedModel = model.withExtraLength(
                if (totalLength < TimerModel.maxLength)
                    model.extraLength + additionalTime
                else TimerModel.maxLength - model.length
            )
            TimerRestarted(false, updatedModel)
        }
        // Both branches are scheduled, so the scheduler gets the new end time whether or not the
        // timer had overrun.
        timerAlarmScheduler.scheduleTimer(result.model)
        return result
    }

    private suspend fun extendTimer(model: TimerModel, additionalTime: Duration): TimerRestarted {
        val progressTracker = timerFactory.progressTracker(model)
        val remainingTime = progressTracker.remainingTime()
        // Time is removed only if some time would still be left. For example, 30 s left minus 45 s
        // gives -15 s, so the model is returned unchanged and nothing is scheduled.
        val model2 = if ((remainingTime + additionalTime).isPositive()) {
            model.withExtraLength(model.extraLength + additionalTime).also { updatedModel ->
                timerAlarmScheduler.scheduleTimer(updatedModel)
            }
        } else {
            model
        }
        return TimerRestarted(false, model2)
    }

    private data class TimerRestarted(
        val restarted: Boolean,
        val model: TimerModel
    )
}
