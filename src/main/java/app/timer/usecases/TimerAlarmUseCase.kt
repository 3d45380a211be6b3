/*
 * Schedules the timer's alarm and returns the timer as it is after scheduling.
 */
package app.timer.usecases

import app.timer5.TimerModel

interface TimerAlarmUseCase {
    suspend fun scheduleTimerAlarm(model: TimerModel): TimerModel
}
