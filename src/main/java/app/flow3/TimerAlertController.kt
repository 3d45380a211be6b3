package app.flow3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class TimerAlertController(
    private val applicationScope: CoroutineScope,
    private val observeAllTimers: TimerNotificationState,
    private val timerFactory: TimerAlarmScheduler,
    private val vibrator: Logging,
    private val audioPlayer: NotificationSettings,
    private val preferences: Preferences
) {
    /**
     * There is one entry per Long key. Putting the same key again replaces the earlier timer and
     * job.
     */
    private val activeAlerts = mutableMapOf<Long, TimerAlertJob>()

    private data class TimerAlertJob(
        val timer: Timer,
        val job: Job
    )

    /**
     * The pattern is passed on unchanged. Nothing runs while alarm vibration is off.
     */
    fun vibratePattern(pattern: LongArray) {
        if (preferences.isAlarmVibrationEnabled) {
            vibrator.vibratePattern(pattern)
        }
    }

    /**
     * Skipped entirely when alarm vibration is disabled in preferences.
     */
    fun vibrate(milliseconds: Long) {
        if (preferences.isAlarmVibrationEnabled) {
            vibrator.vibrate(milliseconds)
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
