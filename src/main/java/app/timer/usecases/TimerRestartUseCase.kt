package app.timer.usecases

import app.timer5.TimerModel
import kotlin.time.Duration

interface TimerRestartUseCase {
    /** Adds [additionalTime] (negative to take time away) to the timer. */
    suspend fun restartTimerAlarm(model: TimerModel, additionalTime: Duration): TimerModel
}
