package com.zenrolio.timerplus.feature.notifications.timer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.AlarmManagerCompat
import app.pendingintents.PendingIntents
import android.app.ActivityManager
import android.app.AlarmManager
import android.app.KeyguardManager
import app.notifications2.SystemServiceLookup
import app.timer.factory.TimerAlarmFactory
import app.timer5.TimerModel

class TimerNotificationFactory(
    val context: Context,
    val timerFactory: TimerAlarmFactory,
    val mainActivityClass: Class<*>,
    val expiredTimersActivityClass: Class<*>
) {

    companion object

    /**
     * Each system service is fetched on first use and then reused.
     */
    val activityManager: Lazy<ActivityManager> = lazy {
        SystemServiceLookup(this, 0).invoke() as ActivityManager
    }
    val keyguardManager: Lazy<KeyguardManager> = lazy {
        SystemServiceLookup(this, 1).invoke() as KeyguardManager
    }
    val alarmManager: Lazy<AlarmManager> = lazy {
        SystemServiceLookup(this, 2).invoke() as AlarmManager
    }
    fun createPendingIntent(context: Context, timer: TimerModel): PendingIntent {
        // SINGLE_TOP reuses the activity when it is already on top. NEW_TASK is needed to start an
        // activity from outside an activity context.
        val targetIntent = Intent(context, mainActivityClass).run {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", timer.id)
            putExtra("EXTRA_TAB_ID", 0)
        }
        // The timer id is passed both here and as the TIMER_ID extra.
        val pendingIntents = PendingIntents.getActivityIntent(
            timer.id,
            14,
            targetIntent
        )
        return pendingIntents
    }

    /**
     * Refreshes the notification at [atMillis], when the current phase ends (the branch of
     * DeleteButton kind 6). FLAG_UPDATE_CURRENT makes rescheduling reuse the one PendingIntent
     * matching this action and request code 0, and FLAG_ONE_SHOT lets it fire only once.
     */
    fun scheduleNotificationUpdate(atMillis: Long) {
        val alarmManager = alarmManager.value
        val intent = PendingIntents.getBroadcastIntent(
            Intent("com.zenrolio.timerplus.timer.action.UPDATE_NOTIFICATION", null, context, TimerNotificationEvents::class.java),
            0,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT,
            0
        )
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, atMillis, intent)
    }

    /**
     * Cancels the pending refresh (the branch of DispatchFunctionRef id 1). The cancel only hits an
     * alarm whose PendingIntent matches this action, component and request code.
     */
    fun cancelPendingUpdates() {
        alarmManager.value.cancel(
            PendingIntents.getBroadcastIntent(
                Intent("com.zenrolio.timerplus.timer.action.UPDATE_NOTIFICATION", null, context, TimerNotificationEvents::class.java),
                0,
                1207959552,
                5
            )
        )
    }
}
