package app.alarm.sound2

import android.content.Context
import android.net.Uri
import android.os.PowerManager
import app.compat.DeviceVibrator
import app.compat.VibrationController
import app.lifecycle.NotificationStyle
import app.lifecycle.WakeLockHolder
import app.support2.DispatcherProvider
import app.support2.TimerStateLoader
import app.timer5.TimerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes

/**
 * Sounds and vibrates for expired timers: each call reads the stored timer, rings (with its own alarm
 * settings or the global alarm preferences) while it is
 * expired and stops its share of the alert otherwise. Sound, vibration and the wake lock stop only
 * once no expired timer still uses them.
 */
class AlarmAlertController(
    private val context: Context,
    val vibrator: DeviceVibrator,
    private val timerSource: TimerStateLoader,
    dispatcherProvider: DispatcherProvider,
    val audioPlayer: NotificationManagerHolder,
    val powerManagerController: NotificationStyle
) : TimerAlarm {
    val ringingIds: MutableSet<Int> = mutableSetOf()
    val vibratingIds: MutableSet<Int> = mutableSetOf()

    /** One change at a time, so the id sets need no lock. */
    private val scope = CoroutineScope(SupervisorJob() + dispatcherProvider.default.limitedParallelism(1))

    override fun startAlert(timerId: Int) = sync(timerId)

    override fun stopAlert(timerId: Int) = sync(timerId)

    private fun sync(timerId: Int) {
        scope.launch {
            val timer = timerSource.getTimerById.getTimer(timerId)
            if (timer == null || timer.state != TimerState.EXPIRED) {
                release(timerId)
                return@launch
            }
            // The timer's own alarm settings, or the global alarm preferences when it has none.
            val settings = timerSource.loadTimerState(timerId)
            if (timerId in ringingIds || timerId in vibratingIds) return@launch
            // The device stays awake while the alarm sounds, at most ten minutes.
            val wakeLock = powerManagerController as WakeLockHolder
            if (wakeLock.wakeLock == null) {
                wakeLock.wakeLock = wakeLock.powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "com.zenrolio.timerplus:alarm"
                ).apply { acquire(10.minutes.inWholeMilliseconds) }
            }
            if (settings.isSoundEnabled) {
                ringingIds += timerId
                audioPlayer.play(settings.alarmUri?.let(Uri::parse), settings.isLoopEnabled)
            }
            if (settings.isVibrationEnabled) {
                vibratingIds += timerId
                val vibration = vibrator as VibrationController
                vibration.executor.submit {
                    vibration.patternVibrator.vibratePattern(longArrayOf(0, 500, 500), 1, vibration.audioAttributes)
                }
            }
            // While it rings the stored timer is read again each half second: the callers that give
            // an expired timer extra time sync before they store it, and the alert ends once it is
            // stored running.
            while (timerId in ringingIds || timerId in vibratingIds) {
                delay(500)
                val stored = timerSource.getTimerById.getTimer(timerId)
                if (stored == null || stored.state != TimerState.EXPIRED) {
                    release(timerId)
                }
            }
        }
    }

    /**
     * Removes one timer from the ringing and vibrating sets (the lines of ReleaseWakeLockAction,
     * the coroutine frame of this step).
     */
    private fun release(playbackId: Int) {
        ringingIds.remove(playbackId)
        vibratingIds.remove(playbackId)
        // Sound is cancelled only when no other playback is still ringing.
        if (ringingIds.isEmpty()) {
            audioPlayer.cancel()
        }
        if (vibratingIds.isEmpty()) {
            val vibration = vibrator as VibrationController
            // The cancel runs on the vibration executor, not on this coroutine's thread (the lines
            // of CancelRunnable, a lambda leftover); a failing cancel is dropped.
            vibration.executor.submit { runCatching { vibration.patternVibrator.vibrator.cancel() } }
        }
        // The wake lock is released only after both sets are empty.
        if (ringingIds.isEmpty() && vibratingIds.isEmpty()) {
            val wakeLock = powerManagerController as WakeLockHolder
            val lock = wakeLock.wakeLock
            if (lock != null && lock.isHeld) {
                lock.release()
            }
            wakeLock.wakeLock = null
        }
    }
}
