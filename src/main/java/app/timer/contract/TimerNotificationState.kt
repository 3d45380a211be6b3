package app.timer.contract

import app.timer5.TimerModel
import kotlinx.coroutines.flow.Flow

/**
 * Observes all stored timers.
 */
interface TimerNotificationState {
    fun observeTimers(): Flow<List<TimerModel>>
}
