package com.zenrolio.timerplus.feature.notifications.timer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.pendingintents.PendingIntents
import timerengine.TimerAlarmScheduler
import app.timer5.TimerModel
import timernotifier.TimerNotificationProvider

class TimerNotificationFactory(
    val context: Context,
    val timerFactory: TimerAlarmScheduler,
    val mainActivityClass: Class<*>,
    val expiredTimersActivityClass: Class<*>
) : TimerNotificationProvider {

    companion object

    /**
     * Each factory is fetched on first use and then reused.
     */
    val notificationIntentFactory by lazy {
        timerFactory.get(TimerFactoryCaller.NOTIFICATION)
    }
    val expiredIntentFactory by lazy {
        timerFactory.get(TimerFactoryCaller.EXPIRED)
    }
    val timerIntentFactory by lazy {
        timerFactory.get(TimerFactoryCaller.OTHER)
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
