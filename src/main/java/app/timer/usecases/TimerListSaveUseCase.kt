/*
 * Saves a whole list of timers together in one suspending call.
 */
package app.timer.usecases

import app.timer5.TimerModel

interface TimerListSaveUseCase {
    suspend fun saveTimers(models: ArrayList<TimerModel>)
}
