/*
 * After boot, refreshes the notification, reschedules each loaded timer in order, then prepares
 * and refreshes the logger.
 */
package app.notifications.receiver

import com.zenrolio.timerplus.feature.notifications.BootReceiver

suspend fun BootReceiver.restoreTimers() {
    settings.refreshNotification()

    val timers = dataStore.loadTimers()
    for (timer in timers) {
        alarmScheduler.scheduleTimer(timer)
    }

    logger.prepare()
    logger.refresh()
}
