/*
 * Builds and posts the heads-up notification for timers in the EXPIRED state, or cancels it when
 * none remain; both use the id 2147483644. Timers come from the controller's timer store and are
 * sorted by remaining time. The first one drives the custom content view and the content intent,
 * while the whole sorted list is passed to the view. A full-screen intent opens the expired timers
 * activity when the device is locked and that activity is not already on top; otherwise it opens
 * the main activity. The high-importance, silent channel is created just before every post.
 */
package app.notifications2

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.pendingintents.PendingIntents
import app.timer5.TimerState
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationHeadsUpRemoteViews
import kotlinx.coroutines.CoroutineScope

class ExpiredTimersNotifier(private val notifier: TimerNotificationController) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val timers = notifier.timerStore.loadTimers()
        val expired = timers.filter { it.state == TimerState.EXPIRED }

        if (expired.isEmpty()) {
            val helper = notifier.notificationHelper
            // Cancelling under the same id that notify uses at the end removes the previous
            // heads-up notification once no timer is expired.
            helper.cancel(null, 2147483644)
            return
        }

        // The sort is ascending, so the timer with the least remaining time is shown. For example,
        // timers reporting 4s and 1s are ordered with the 1s timer first.
        val expiredSorted = expired.sortedBy { notifier.themeRepository.progressTracker(it).remainingTime() }

        val factory = notifier.factory
        val expiredTimersActivityClassValue =
            factory.expiredTimersActivityClass
        val contentTimer = expiredSorted.first()
        val t =
            factory.timerFactory.progressTracker(contentTimer)
        val context: Context = factory.context
        val contentView = TimerNotificationHeadsUpRemoteViews(
            context,
            contentTimer,
            t,
            expiredSorted
        )
        val contentPendingIntent =
            factory.createPendingIntent(context, contentTimer)

        // Only the first app task is inspected. An empty task list throws at index 0, and
        // getOrDefault turns that into false. A null topActivity simply compares unequal. In both
        // cases the keyguard state alone decides the full-screen target.
        val isExpiredTimersActivityOnTop = kotlin.runCatching {
            val appTasks = factory.activityManager.value.appTasks
            appTasks[0].taskInfo.topActivity?.className == expiredTimersActivityClassValue.getName()
        }.getOrDefault(false)

        // On a locked screen the expired timers screen is opened directly, unless it is already in front
        val fullScreenIntent =
            if (!isExpiredTimersActivityOnTop && factory.keyguardManager.value.isKeyguardLocked) {
                val intent = Intent(
                    context,
                    expiredTimersActivityClassValue
                )

                // NEW_TASK is required to start an activity from a non-activity context.
                // NO_USER_ACTION marks the launch as not initiated by the user.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)

                // Both branches pass the same request code and flags, so only the wrapped intent
                // differs between them.
                PendingIntents.getActivityIntent(
                    0, 15,
                    intent
                )
            } else {
                // The fallback opens the main activity with EXTRA_TAB_ID set to 0. SINGLE_TOP
                // reuses an instance already at the top instead of stacking another one.
                val contentIntent = Intent(
                    context, factory.mainActivityClass
                )
                    .putExtra("EXTRA_TAB_ID", 0)
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                PendingIntents.getActivityIntent(
                    0, 15,
                    contentIntent
                )
            }

        val actions = mutableListOf<NotificationCompat.Action>()
        val stopExpiredTimers = context.getString(R.string.timerplus_two_timers_stop)
        // The stop action is always added. It is an explicit broadcast to TimerNotificationEvents,
        // and TimerActionHandler matches the same action string.
        actions.add(
            NotificationCompat.Action(
                0,
                stopExpiredTimers,
                PendingIntents.getBroadcastIntent(
                    Intent(
                        "com.zenrolio.timerplus.timer.action.ACTION_STOP_EXPIRED_TIMERS",
                        null,
                        context,
                        TimerNotificationEvents::class.java
                    ), 0, 0,
                    7
                )
            )
        )
        // A single expired timer can also be restarted from the notification
        if (expiredSorted.size == 1) {
            val restartTimer = context.getString(R.string.timerplus_two_timers_restart)
            val restartIntent = Intent(
                "com.zenrolio.timerplus.timer.action.ACTION_RESTART_TIMER",
                null,
                context,
                TimerNotificationEvents::class.java
            )
            // Intent.filterEquals ignores extras but compares the type. Putting the timer id in
            // the type keeps restart PendingIntents for different timers from being merged.
            restartIntent.type = contentTimer.id.toString()
            // TimerActionHandler reads this back as an int extra, defaulting to -1 when it is
            // missing.
            restartIntent.putExtra(
                "com.zenrolio.timerplus.timer.extra.TIMER_ID",
                contentTimer.id
            )
            actions.add(
                NotificationCompat.Action(
                    0,
                    restartTimer,
                    PendingIntents.getBroadcastIntent(
                        restartIntent, 0, 0,
                        7
                    )
                )
            )
        }

        // This channel id must match the channel created below, or the notification is posted to a
        // channel that does not exist.
        val builder = NotificationCompat.Builder(context, "TIMER_HEADS_UP_NOTIFICATION_CHANNEL")
        // The notification is ongoing and not auto-cancelled, so it stays until a later call
        // replaces or cancels it.
        builder.setOngoing(true)
        // It is posted silently, matching the channel below, which has no sound and no vibration.
        builder.setSilent(true)
        builder.setShowWhen(false)
        builder.setAutoCancel(false)
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setCategory("alarm")
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        for (action in actions) {
            builder.addAction(action)
        }
        builder.setCustomContentView(contentView)
        builder.setContentIntent(contentPendingIntent)
        builder.setFullScreenIntent(fullScreenIntent, true)
        // DecoratedCustomViewStyle places the custom content view inside the system header and
        // action row, so the actions added above still show.
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setSmallIcon(R.drawable.ic_status)
        builder.setColor(ContextCompat.getColor(context, R.color.timerplus_notification_color))
        val notification = builder.build()


        // The channel is created before notify so the first post has a channel. For an id that
        // already exists, the existing channel keeps its importance, sound and vibration settings,
        // so changing them here does not affect installed channels.
        val helper = notifier.factory
        val channelBuilder = NotificationChannelCompat.Builder(
            "TIMER_HEADS_UP_NOTIFICATION_CHANNEL",
            NotificationManagerCompat.IMPORTANCE_HIGH
        )
        channelBuilder.setName(helper.context.getString(R.string.timerplus_timerlist_timerlistitem_channel_heads_up_name))
        channelBuilder.setSound(null, null)
        channelBuilder.setVibrationEnabled(false)
        val channel = channelBuilder.build()
        val manager = NotificationManagerCompat.from(helper.context)
        manager.createNotificationChannel(channel)

        // Because this is the same id as the cancel above, each call replaces the previous
        // expired-timers notification.
        notifier.notificationHelper.notify(2147483644, notification)
    }
}
