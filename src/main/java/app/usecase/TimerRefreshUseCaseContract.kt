/*
 * Suspending contract that takes a timer model and returns nothing.
 */
package app.usecase

import app.timer5.TimerModel

interface TimerRefreshUseCaseContract {
    suspend fun refreshTimer(timer: TimerModel)
}
