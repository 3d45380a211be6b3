/*
 * Prepares the initializer's logger, refreshes the notification settings, then refreshes the
 * logger again. Unlike the boot path, it schedules no timers.
 */
package app.notifications.receiver

import com.zenrolio.timerplus.feature.notifications.NotificationsInitializer

class NotificationsStartupTask(
    private val initializer: NotificationsInitializer
) : Runnable {
    override fun run() {
        val owner = initializer

        owner.logger.prepare()
        owner.settings.refreshNotification()
        owner.logger.refresh()
    }
}
