package app.notifications.receiver

import app.notifications.StopwatchNotificationManager
import app.timer.TimerListLoader
import com.zenrolio.timerplus.feature.notifications.BootReceiver

suspend fun BootReceiver.restoreTimers() {
    (stopwatchNotificationModel as StopwatchNotificationManager).refreshNotification()

    // Every loaded timer goes through scheduleTimer, which arms or cancels it by state.
    val timers = (getAllTimers as TimerListLoader).loadTimers()
    for (timer in timers) {
        (timerAlarmScheduler as TimerAlarmScheduler).scheduleTimer(timer)
    }

    // prepare runs before refresh, as at startup.
    timerNotificationModel.prepare()
    timerNotificationModel.refresh()
}
