package app.batteryopt

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.compat.EventLogger
import app.compat.Preferences
import app.lifecycle.AppForegroundMonitor
import app.lifecycle.BatteryOptManager
import app.support2.DispatcherProvider
import app.timer.contract.TimerQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows the battery optimization notification once, when the app is in background while a timer is running.
 */
class BatteryOptNotificationController(
    context: Context,
    internal val applicationScope: CoroutineScope,
    internal val appForegroundStateMonitor: AppForegroundMonitor,
    internal val getAllTimers: TimerQueue,
    internal val notificationBuilder: NotificationBuilder,
    internal val dispatchers: DispatcherProvider,
    internal val batteryOptimizationManager: BatteryOptManager,
    internal val preferences: Preferences,
    internal val logger: EventLogger
) {
    internal val notificationManager = NotificationManagerCompat.from(context)

    /**
     * Runs the check on each change of foreground state; the state flow skips repeated equal
     * values. Checks run one after another inside onEach. Collection lasts until applicationScope
     * is cancelled, and each call starts another collector.
     */
    fun launchNotificationCheck() {
        appForegroundStateMonitor.foreground
            .onEach { showBatteryOptNotification() }
            .launchIn(applicationScope)
    }
}
