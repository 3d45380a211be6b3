package com.zenrolio.timerplus.feature.notifications.timer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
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
}
