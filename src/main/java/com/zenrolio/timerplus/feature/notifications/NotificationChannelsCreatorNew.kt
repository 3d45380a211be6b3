/*
 * Builds two low-importance notification channels, one for the timer and one for the stopwatch,
 * under the channel ids those controllers post to. Both are silent, do not vibrate and show no
 * badge, and their names come from the constructor.
 */
package com.zenrolio.timerplus.feature.notifications

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.notifications.StopwatchNotificationManager
import app.notifications2.TimerNotificationController

/**
 * Creates the quiet channels of the ongoing timer and stopwatch notifications under their
 * localized titles; creating them again only renames them.
 */
class NotificationChannelsCreatorNew(
    private val context: Context,
    private val timerTitle: String,
    private val stopwatchTitle: String
) {
    /**
     * Importance, sound and vibration set here take effect only when a channel is first created;
     * the user's later changes to them stay.
     */
    fun createChannels() {
        val manager = NotificationManagerCompat.from(context)
        // NotificationManagerCompat does nothing here on platform versions without notification
        // channels.
        manager.createNotificationChannelsCompat(
            listOf(
                NotificationChannelCompat.Builder(
                    TimerNotificationController.TIMER_CHANNEL_ID,
                    NotificationManagerCompat.IMPORTANCE_LOW
                ).setName(timerTitle).setSound(null, null).setVibrationEnabled(false).setShowBadge(false).build(),
                NotificationChannelCompat.Builder(
                    StopwatchNotificationManager.CHANNEL_ID,
                    NotificationManagerCompat.IMPORTANCE_LOW
                ).setName(stopwatchTitle).setSound(null, null).setVibrationEnabled(false).setShowBadge(false).build()
            )
        )
    }
}
