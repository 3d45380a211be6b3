package com.zenrolio.timerplus.feature.notifications.stopwatch

import android.content.Context
import notifier.NotificationFactory
import stopwatchmodel.TimerDao2

class StopwatchNotificationFactory(
    val context: Context,
    val stopwatchFactory: TimerDao2,
    val mainActivityClass: Class<*>
) : NotificationFactory {

    companion object

    /**
     * Built on first access and reused afterwards.
     */
    val lazyNotification by lazy {
        stopwatchFactory.create()
    }
}
