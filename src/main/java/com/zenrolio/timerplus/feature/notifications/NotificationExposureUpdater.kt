/*
 * Sends a broadcast to the TimerNotificationEvents receiver asking it to refresh the timer
 * notification; the call returns without waiting for the receiver.
 */
package com.zenrolio.timerplus.feature.notifications

import android.content.Context
import android.content.Intent
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents

/**
 * Asks the timer notification receiver to post the timer notification again.
 */
class NotificationExposureUpdater(private val context: Context) {
    fun update() {
        // Naming both the context and the receiver class makes the intent explicit, so only that
        // receiver gets the update action.
        context.sendBroadcast(
            Intent(
                "com.zenrolio.timerplus.timer.action.UPDATE_NOTIFICATION",
                null,
                context,
                TimerNotificationEvents::class.java
            )
        )
    }
}
