package app.timer.contract

import app.timer5.TimerModel

/**
 * Stores a changed timer and reschedules its alarm.
 */
interface TimerPersister {
    suspend fun persistAndSchedule(timer: TimerModel)
}
