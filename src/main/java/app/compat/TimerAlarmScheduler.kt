package app.compat

import app.timer5.TimerModel

interface TimerAlarmScheduler {
    /** Sets the exact alarm for a running timer's end, or cancels it for any other state. */
    suspend fun scheduleTimer(timer: TimerModel)
}
