/*
 * Builds the intents behind the stopwatch notification. One opens the main activity on tap. An
 * exact wake-up alarm sends UPDATE_NOTIFICATION back to StopwatchNotificationEvents, and a
 * matching cancel removes it. The alarm manager is resolved lazily on the first schedule or
 * cancel.
 */
package com.zenrolio.timerplus.feature.notifications.stopwatch

import android.app.AlarmManager
import android.app.PendingIntent
import androidx.core.app.AlarmManagerCompat
import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import app.pendingintents.PendingIntents
import app.support2.TimeProvider

class StopwatchNotificationFactory(
    val context: Context,
    val stopwatchFactory: TimeProvider,
    val mainActivityClass: Class<*>
) {

    companion object

    /**
     * The lookup and its exception happen on first access to value, not at construction.
     */
    val alarmManager: Lazy<AlarmManager> = lazy {
        ContextCompat.getSystemService(context, AlarmManager::class.java)
            ?: throw IllegalStateException("The service AlarmManager could not be retrieved.")
    }

    /**
     * Opens the main screen on the stopwatch tab, reused when it is already on top.
     */
    fun createPendingIntent(context: Context): PendingIntent {
        // run returns its last expression, and putExtra returns the same Intent, so targetIntent
        // is the configured intent.
        val targetIntent = Intent(context, mainActivityClass).run {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("EXTRA_TAB_ID", 1)
        }
        return PendingIntents.getActivityIntent(-1, 14, targetIntent)
    }

    /**
     * Refreshes the notification at [atMillis], when a running warm-up ends (the branch of
     * DeleteButton kind 4).
     */
    fun scheduleNotificationUpdate(atMillis: Long) {
        val alarmManager = alarmManager.value
        // The intent uses a fixed action, component and request code 0, so scheduling again
        // replaces the earlier alarm instead of adding one.
        val intent = PendingIntents.getBroadcastIntent(
            Intent("com.zenrolio.timerplus.stopwatch.action.UPDATE_NOTIFICATION", null, context, StopwatchNotificationEvents::class.java),
            0,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT,
            0
        )
        // RTC_WAKEUP is measured on the wall clock, so atMillis must be based on
        // System.currentTimeMillis. For example, now plus 5 000 fires five seconds later, even in
        // idle mode.
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, atMillis, intent)
    }

    /** Cancels the pending refresh (the branch of DispatchFunctionRef id 0). */
    fun cancelPendingUpdates() {
        // Only an alarm whose PendingIntent matches this action, component and request code 0 is
        // cancelled.
        alarmManager.value.cancel(
            PendingIntents.getBroadcastIntent(
                Intent("com.zenrolio.timerplus.stopwatch.action.UPDATE_NOTIFICATION", null, context, StopwatchNotificationEvents::class.java),
                0,
                1207959552,
                5
            )
        )
    }
}
