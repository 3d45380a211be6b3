/*
 * Loads the suggested timer names for a timer type, as a suspending call.
 */
package app.timer.usecases

import app.timer5.TimerType

interface TimerNamesUseCase {
    suspend fun fetchTimerNames(type: TimerType): List<String>
}
