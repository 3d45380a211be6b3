package app.flow3

import app.alarm.sound2.NotificationSettings
import app.compat.DeviceVibrator
import app.compat.DurationVibrateTask
import app.compat.Preferences
import app.compat.VibrationAmplitude
import app.compat.VibrationController
import app.compat.WaveformVibrateTask
import app.timer.contract.TimerNotificationState
import app.timer.factory.TimerAlarmFactory
import app.timer5.TimerModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.time.Duration.Companion.milliseconds

class TimerAlertController(
    private val applicationScope: CoroutineScope,
    private val observeAllTimers: TimerNotificationState,
    private val timerFactory: TimerAlarmFactory,
    private val vibrator: DeviceVibrator,
    private val audioPlayer: NotificationSettings,
    private val preferences: Preferences
) {
    /**
     * There is one entry per timer id. Putting the same key again replaces the earlier tracker and
     * job.
     */
    internal val activeAlerts = LinkedHashMap<Int, TimerAlertJob>()

    internal data class TimerAlertJob(
        val handle: ProgressTracker?,
        val job: Job?
    )

    /** The scope the alert jobs run in: the application scope. */
    val scope: CoroutineScope
        get() = applicationScope

    /** Where the stored timers come from. */
    val timerFlowProvider: TimerNotificationState
        get() = observeAllTimers

    /** Builds a progress tracker for a timer. */
    val trackerFactory: TimerAlarmFactory
        get() = timerFactory

    /** The player of the alert sounds; the vibration follows its stream. */
    val ringtonePlayer: NotificationSettings
        get() = audioPlayer

    /**
     * Drops the entries of timers that are no longer in the list and cancels their jobs.
     */
    fun cancelJobsOfDeletedTimers(timers: List<TimerModel>) {
        val ids = timers.map { it.id }.toSet()
        val deleted = activeAlerts.keys.filter { it !in ids }
        for (id in deleted) {
            activeAlerts.remove(id)?.job?.cancel()
        }
    }

    /**
     * Vibrates with the pattern, or does nothing for no pattern.
     */
    fun startVibration(pattern: LongArray?) {
        if (pattern != null) {
            vibratePattern(pattern)
        }
    }

    /**
     * The pattern is passed on unchanged. Nothing runs while alarm vibration is off.
     */
    fun vibratePattern(pattern: LongArray) {
        if (preferences.isAlarmVibrationEnabled) {
            val controller = vibrator as VibrationController
            controller.executor.submit(WaveformVibrateTask(controller, pattern, -1))
        }
    }

    /**
     * Skipped entirely when alarm vibration is disabled in preferences.
     */
    fun vibrate(milliseconds: Long) {
        if (preferences.isAlarmVibrationEnabled) {
            val controller = vibrator as VibrationController
            controller.executor.submit(DurationVibrateTask(controller, milliseconds.milliseconds, VibrationAmplitude.DEFAULT_AMPLITUDE))
        }
    }

    companion object {
        /**
         * A short pulse pattern: two short pulses.
         */
        @JvmField
        val BEAT_PATTERN = longArrayOf(0L, 60L, 180L, 60L)

        /**
         * A longer pulse pattern: three short pulses.
         */
        @JvmField
        val LONG_BEAT_PATTERN = longArrayOf(0L, 60L, 180L, 60L, 180L, 60L)

    }
}
