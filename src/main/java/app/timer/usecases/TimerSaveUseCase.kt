package app.timer.usecases

import app.timer5.TimerModel

/**
 * Stores one timer; the call returns nothing and suspends until it is done.
 */
interface TimerSaveUseCase {
    suspend fun saveTimer(model: TimerModel)
}
