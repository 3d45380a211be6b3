/*
 * Suspending contract that takes one timer model and returns another.
 */
package app.usecase

import app.timer5.TimerModel

interface TimerStartUseCaseContract {
    suspend fun startTimer(timer: TimerModel): TimerModel
}
