/*
 * Dispatches a stopwatch notification intent by its action. One action toggles pause and logs the
 * matching analytics event, and the other refreshes the notification; any other action is ignored.
 */
package app.notifications

import android.content.Intent
import app.stopwatch.domain.StopwatchState2
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents

internal class StopwatchActionHandler(
  private val intent: Intent,
  private val events: StopwatchNotificationEvents
) {

  /**
   * This is a suspend function, so it must be called from a coroutine.
   */
  suspend fun handle() {
    when (intent.action) {
      "com.zenrolio.timerplus.stopwatch.action.START_PAUSE_STOPWATCH" -> {
        val stopwatch = events.getStopwatch()
        events.toggleStopwatchPause(stopwatch)
        events.logger.logEvent(if (stopwatch.state == StopwatchState2.PAUSED) "NotificationStopwatchResume" else "NotificationStopwatchPause")
      }
      "com.zenrolio.timerplus.stopwatch.action.UPDATE_NOTIFICATION" -> {
        events.settings.updateNotification()
      }
    }
  }
}
