/*
 * Loads one stored timer by id, marks it expired, writes it back, then stops its alert on the main
 * dispatcher. Nothing happens when no timer is stored under that id, because the null load result
 * ends execute early.
 */
package app.timer

import app.timer5.TimerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExpireTimerAction(
    private val dependencies: TimerDependencies,
    private val timerId: Int
) {
    suspend fun execute() {
        val dataTimer = withContext(dependencies.dispatchers.default) {
            dependencies.timerStore.loadTimer(timerId)
        } ?: return
        val domainTimer = dependencies.timerMapper.toDomainTimer(dataTimer)
        // The state is forced to EXPIRED before the timer is stored again.
        val expiredTimer = if (domainTimer.state != TimerState.EXPIRED) {
            domainTimer.copy(state = TimerState.EXPIRED)
        } else {
            domainTimer
        }
        // The write happens even when the timer was already expired, and it comes before the alert
        // is stopped.
        dependencies.timerStore.updateTimer(dependencies.timerMapper.toDataTimer(expiredTimer))
        withContext(Dispatchers.Main) {
            dependencies.timerAlarm.stopAlert(timerId)
        }
    }
}
