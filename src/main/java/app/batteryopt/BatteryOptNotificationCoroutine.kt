/*
 * Posts a one-time notification while the app is in background and at least one timer is neither
 * expired nor stopped. The controller calls it on each foreground change. It checks four gates,
 * loads the timers, and for the first active one builds the notification, creates its channel,
 * posts it, logs an event and saves a shown flag in preferences. That flag makes every later call
 * stop at the gate check.
 */
package app.batteryopt

import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.pendingintents.PendingIntents
import app.timer5.TimerState
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.feature.notifications.batteryopt.BatteryOptProxyActivity

private const val CHANNEL_ID = "BATTERY_OPT_NOTIFICATION_CHANNEL"
/**
 * Fixed ID, so posting again replaces the earlier notification instead of adding another.
 */
private const val NOTIFICATION_ID = 2147483643

internal suspend fun BatteryOptNotificationController.showBatteryOptNotification() {
    // All four must hold: app in background, notifications enabled, the app still under battery
    // optimization (its alarms may be held back), not shown before.
    if (
        !appForegroundStateMonitor.isForeground
        && notificationManager.areNotificationsEnabled()
        && !batteryOptimizationManager.isIgnoringBatteryOptimizations()
        && !preferences.isBatteryOptNotificationShown
    ) {
        val timers = getAllTimers.loadTimers()
        // With no active timer the flag stays unset, so the check repeats on the next foreground
        // change.
        for (timer in timers) {
            // Any timer is not in a finished state:
            if (timer.state !== TimerState.EXPIRED && timer.state !== TimerState.STOPPED) {
                // The injected builder must be a NotificationContextHolder; any other
                // implementation makes this cast throw ClassCastException.
                val context = (notificationBuilder as NotificationContextHolder).context

                // Prepare intents:
                val settingsIntent =
                    PendingIntents.getActivityIntent(0, 15, Intent(context, BatteryOptProxyActivity::class.java))

                // Get Notification Builder:
                val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                builder.setSmallIcon(R.drawable.ic_stat_notification)
                builder.setColor(ContextCompat.getColor(context, R.color.icon_background))
                builder.setContentTitle(context.getString(R.string.battery_opt_notification_title))
                builder.setContentText(
                    context.getString(R.string.battery_opt_notification_description)
                )
                builder.setContentIntent(settingsIntent)
                val style = NotificationCompat.BigTextStyle()
                style.bigText(context.getString(R.string.battery_opt_notification_description))
                builder.setStyle(style)
                builder.setAutoCancel(true)
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
                builder.setLocalOnly(true)
                builder.setCategory(NotificationCompat.CATEGORY_PROMO)
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                val notification = builder.build()

                // Show Notification:
                val channel =
                    NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                // Created before each post because, from Android 8, a notification on a missing
                // channel is not shown; re-creating an existing channel keeps the user's settings
                // for it.
                channel.setName("Battery Optimization Notification")
                channel.setShowBadge(false)
                val channel2 = channel.build()
                val manager2 = NotificationManagerCompat.from(context)
                manager2.createNotificationChannel(channel2)
                notificationManager.notify(NOTIFICATION_ID, notification)

                // Log
                logger.logEvent("NotificationBatteryOptimizShow")
                // Saved only after posting; the break then ends the loop, so several active timers
                // still yield one notification.
                preferences.isBatteryOptNotificationShown = true
                break
            }
        }
    }
}
