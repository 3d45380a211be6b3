package com.zenrolio.timerplus.feature.notifications

import android.content.ContentResolver
import android.database.ContentObserver
import app.notifications.StopwatchNotificationManager

/**
 * Redraws the notifications when the system's night theme setting changes, so their custom views
 * take the new colours.
 */
class ChangeNotificationStyleOnDisplayThemeChanged(
    private val resolver: ContentResolver,
    private val updater: NotificationExposureUpdater,
    private val settings: StopwatchNotificationManager
) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        updater.update()
        settings.updateNotification()
    }
}
