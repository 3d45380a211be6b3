/*
 * Restores timers after a boot or an app update. onReceive ignores broadcasts while the user is
 * still locked and injects its fields once through the application's generated component. For the
 * matched actions it keeps the broadcast alive, holds a partial wake lock, and runs restoreTimers
 * on the injected application scope. When that coroutine ends, the broadcast is finished and the
 * lock is released.
 */
package com.zenrolio.timerplus.feature.notifications

import android.content.Context
import android.content.Intent
import android.content.BroadcastReceiver
import android.os.PowerManager
import androidx.core.os.UserManagerCompat
import app.compat.TimerAlarmScheduler
import app.notifications.StopwatchNotificationManager
import app.notifications.receiver.BootReceiverGeneratedInjector
import app.notifications.receiver.restoreTimers
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.lifecycle.NotificationStyle
import app.timer.contract.TimerQueue
import app.notifications2.TimerNotificationController
import kotlin.time.Duration.Companion.minutes

class BootReceiver : BroadcastReceiver() {

    companion object {
        const val REQUEST_CODE = 0
    }

    @Inject
    lateinit var settings: StopwatchNotificationManager

    @Inject
    lateinit var logger: TimerNotificationController

    @Inject
    lateinit var alarmScheduler: TimerAlarmScheduler

    /**
     * Set only inside injectOnce. It is read outside the lock, so it must stay volatile for other
     * threads to see the write.
     */
    @Volatile
    var injected = false

    val lock = Any()

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var dataStore: TimerQueue

    @Inject
    lateinit var powerManagerController: NotificationStyle

    /**
     * Double-checked locking: the volatile flag lets later broadcasts skip the lock, and the
     * second check inside it stops two concurrent broadcasts from injecting twice.
     */
    fun injectOnce(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent() as BootReceiverGeneratedInjector).injectBootReceiver(this)
                    // The flag is set only after injectBootReceiver returns, so a thread that
                    // reads true finds the lateinit fields already assigned.
                    injected = true
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Returns before injecting or restoring anything, so nothing is done while the user is
        // locked.
        if (!UserManagerCompat.isUserUnlocked(context)) return
        injectOnce(context, intent)
        // Any other action falls through with no effect.
        when (intent.action) {
            "android.intent.action.QUICKBOOT_POWERON",
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED, "com.htc.intent.action.QUICKBOOT_POWERON" -> {
                    // goAsync lets the broadcast outlive onReceive until finish is called in the
                    // completion handler.
                    val pendingResult = goAsync()
                    val wakeLock = powerManagerController.powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "com.example.timerplus:wakelock"
                    )
                    // The timeout makes the system drop the lock after ten minutes, even if the
                    // completion handler never runs.
                    wakeLock.acquire(10.minutes.inWholeMilliseconds)
                    applicationScope.launch {
                        restoreTimers()
                    }.invokeOnCompletion {
                        pendingResult.finish()
                        wakeLock.release()
                    }
                }
        }
    }
}
