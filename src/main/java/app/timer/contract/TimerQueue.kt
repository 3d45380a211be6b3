package app.timer.contract

import app.timer5.TimerModel

/**
 * Loads all stored timers once.
 */
interface TimerQueue {
    suspend fun loadTimers(): List<TimerModel>
}
