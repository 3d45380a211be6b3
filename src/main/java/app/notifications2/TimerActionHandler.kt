/*
 * Dispatches a notification intent to TimerNotificationEvents according to its action string.
 * UPDATE_NOTIFICATION is handled before any timers are loaded. The expiry and stop-expired actions
 * work on the full timer list. Pause toggling and restart first look up the one timer named by the
 * TIMER_ID extra and do nothing if it is absent. Unknown actions reach that lookup and end with no
 * effect.
 */
package app.notifications2

import android.content.Intent
import app.timer5.TimerState
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents
import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration

class TimerActionHandler(
    private val intent: Intent,
    private val events: TimerNotificationEvents
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val action = intent.action
        if (action == "com.zenrolio.timerplus.timer.action.UPDATE_NOTIFICATION") {
            events.settings.updateNotification()
            return
        }

        val timers = events.getAllTimers()
        when (action) {
            "com.zenrolio.timerplus.timer.action.TIMER_EXPIRED" -> {
                val expiredTimers = timers.filter { timer ->
                    val tracker = events.alarmScheduler.progressTracker(timer)
                    // A timer counts as due when its tracker reports zero or negative remaining
                    // time. If no timer is due, the broadcast is ignored.
                    tracker.remainingTime(tracker.model) <= Duration.ZERO
                }
                if (expiredTimers.isEmpty()) return
                // Only the timer id taken from the extra is expired, not the filtered list. A
                // missing extra yields -1.
                val timerId = intent.getIntExtra(
                    "com.zenrolio.timerplus.timer.extra.TIMER_ID",
                    -1
                )
                events.expireTimer(timerId)
                return
            }

            "com.zenrolio.timerplus.timer.action.ACTION_STOP_EXPIRED_TIMERS" -> {
                events.logger.logEvent("NotificationTimerStop")
                // Unlike TIMER_EXPIRED, this branch selects timers by stored state rather than by
                // remaining time.
                val expired = timers.filter { it.state == TimerState.EXPIRED }
                events.stopAllTimers(expired)
                return
            }

            else -> {}
        }

        val timerId = intent.getIntExtra(
            "com.zenrolio.timerplus.timer.extra.TIMER_ID",
            -1
        )
        // An id of -1, or any id not in the list, matches no timer and ends the call.
        val timer = timers.find { it.id == timerId } ?: return
        when (action) {
            "com.zenrolio.timerplus.timer.action.START_PAUSE_TIMER" -> {
                // The log name describes the change about to happen: a paused timer logs a resume,
                // and any other state logs a pause.
                val logName = if (timer.state == TimerState.PAUSED) {
                    "NotificationTimerResume"
                } else {
                    "NotificationTimerPause"
                }
                events.logger.logEvent(logName) { add(param("type", timer.type.toString())) }
                events.toggleTimerPause(timer)
            }

            "com.zenrolio.timerplus.timer.action.ACTION_RESTART_TIMER" -> {
                events.logger.logEvent("NotificationTimerRestart") { add(param("type", timer.type.toString())) }
                events.restartTimer(timer)
            }
        }
    }
}
