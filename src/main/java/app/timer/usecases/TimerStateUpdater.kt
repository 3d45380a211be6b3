package app.timer.usecases

import app.timer5.TimerModel

interface TimerStateUpdater {
    /** Pauses a running timer and starts a timer in any other state. */
    suspend fun updateTimerState(model: TimerModel): TimerModel
}
