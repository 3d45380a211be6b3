/*
 * Builds one promotional notification from the stored Black Friday configuration and posts it. The
 * channel is registered just before posting. A tap launches the app through an immutable pending
 * intent. The notification id also serves as that intent's request code.
 */
package com.zenrolio.foundation.android.userinteraction.discounts.internal

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenrolio.timerplus.R
import promo.BlackFridayConfigStore

/**
 * Posts the promotion notifications of the discounts.
 */
object PromoNotificationScheduler {
    /**
     * Public and fixed, so a second post replaces the first notification rather than adding one
     * beside it.
     */
    const val BLACK_FRIDAY_NOTIFICATION_ID = 2311
    /**
     * Both the builder and the created channel use this id, which ties the notification to that
     * channel.
     */
    private const val CHANNEL_ID = "PROMO_NOTIFICATION_CHANNEL"

    /**
     * Posts the Black Friday notification (the configuration's title and message); a tap opens the
     * app. Nothing is posted before the promotion is configured.
     */
    fun showBlackFridayNotification(context: Context) {
        // With no configuration stored, nothing is built and no channel is created.
        val configuration = BlackFridayConfigStore.configuration ?: return
        // The app's own launcher intent, so a tap opens the app as the home screen would.
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // FLAG_IMMUTABLE is required for pending intents on Android 12 and later.
        val contentIntent = PendingIntent.getActivity(context, BLACK_FRIDAY_NOTIFICATION_ID, launchIntent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setColor(configuration.backgroundColor)
            .setContentTitle(configuration.title)
            .setContentText(configuration.alertMessage)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_PROMO)
            .build()
        val manager = NotificationManagerCompat.from(context)
        // Creating a channel that already exists only updates it, so this runs on every post.
        // Before Android 8 the compat call does nothing.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName("Promotions").build()
        )
        manager.notify(BLACK_FRIDAY_NOTIFICATION_ID, notification)
    }
}
