package com.zenrolio.timerplus.feature.notifications

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.datastore.preferences.protobuf.l0_2
import boot.BootReceiverInjector
import common.Preferences
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import notifier.ComponentEntryPoint
import receiver.ApplicationContextProvider
import app.lifecycle.NotificationStyle
import app.timer.contract.TimerQueue
import app.notifications2.TimerNotificationController
import kotlin.time.Duration.Companion.minutes

class BootReceiver : ApplicationContextProvider() {

    companion object {
        const val REQUEST_CODE = 0
    }

    @Inject
    lateinit var settings: ComponentEntryPoint

    @Inject
    lateinit var logger: TimerNotificationController

    @Inject
    lateinit var preferences: Preferences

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
     * second check inside it stops two concurrent broadcasts from injecting twice. super.onReceive
     * still runs on every call.
     */
    fun injectOnce(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    (l0_2.q(context) as BootReceiverInjector).injectBootReceiver(this)
                    injected = true
                }
            }
        }
        super.onReceive(context, intent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Returns before injection, so a broadcast that arrives while the device is locked does
        // nothing.
        if (isDeviceLocked(context)) return
        injectOnce(context, intent)
        when (intent.action) {
            "android.intent.action.QUICKBOOT_POWERON",
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_MY_PACKAGE_REPLACED, "com.htc.intent.action.QUICKBOOT_POWERON" -> {
                    // goAsync keeps the broadcast alive after onReceive returns.
                    // invokeOnCompletion runs whether the coroutine completes, fails or is
                    // cancelled, so the result is always finished.
                    val pendingResult = goAsync()
                    val wakeLock = powerManagerController.powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "com.example.timerplus:wakelock"
                    )
                    // The 10-minute timeout (600000 ms) frees the wake lock even if the restore
                    // never completes.
                    wakeLock.acquire(10.minutes.inWholeMilliseconds)
                    applicationScope.launch {
                        BootTimerRestoreCoroutine(this@BootReceiver)
                    }.invokeOnCompletion {
                        pendingResult.finish()
                        wakeLock.release()
                    }
                }
        }
    }
}
