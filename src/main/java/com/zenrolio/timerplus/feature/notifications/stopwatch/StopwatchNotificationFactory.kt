package com.zenrolio.timerplus.feature.notifications.stopwatch

import android.app.PendingIntent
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
     * Opens the main screen on the stopwatch tab, reused when it is already on top.
     */
    fun createPendingIntent(context: Context): PendingIntent {
        val targetIntent = Intent(context, mainActivityClass).run {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("EXTRA_TAB_ID", 1)
        }
        return PendingIntents.getActivityIntent(-1, 14, targetIntent)
    }
}
