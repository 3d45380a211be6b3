/*
 * Works out why alarms might be inaudible and returns the first matching AdController reason, or
 * null when none applies or the app is in the background. The entry point is an extension on
 * VolumeChangeMonitor. It reads that monitor's context, preferences, notificationManager,
 * audioManager and foreground monitor, then runs private checks in a fixed priority order. Every
 * check catches its own exceptions and returns false, so a failing system query just moves on to
 * the next reason.
 */
package app.settings2

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.alarm.sound.VolumeLevel
import app.compat.Preferences
import app.ui.attributes.AlarmsBlockedChecker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive

/**
 * The branches are ordered by priority and the first true check wins: a background restriction,
 * for example, hides a muted volume. Each isActive guard makes a cancelled evaluation fall through
 * to null without querying further system services.
 */
suspend fun VolumeChangeMonitor.silenceReasonCoroutine(): AdController? = coroutineScope {
    if (isActive && !appForegroundStateMonitor.isForeground) return@coroutineScope null
    if (isActive && isBackgroundRestricted(context)) AdController.BACKGROUND_RESTRICTED
    else if (isActive && !preferences.isAlarmSoundEnabled) AdController.ALARM_SOUND_OFF
    else if (isActive && isTotalSilence(notificationManager)) AdController.TOTAL_SILENCE
    else if (isActive && isAlarmsBlocked(context, preferences)) AdController.ALARMS_BLOCKED
    else if (isActive && isRingerMode(context, preferences)) AdController.RINGER_MODE
    else if (isActive && isMutedVolume(preferences, audioManager)) AdController.MUTED_VOLUME
    else if (isActive && isSilentRingtone(context, preferences)) AdController.SILENT_RINGTONE
    else if (isActive && areAlarmNotificationsBlocked(context)) AdController.BLOCKED_NOTIFICATIONS
    else if (isActive && areTimerNotificationsBlocked(context)) AdController.BLOCKED_EXPIRED_TIMER_NOTIFICATIONS
    else null
}

// Maps the configured alarm stream to its AudioManager stream type
internal fun alarmStreamTypeOf(preferences: Preferences): Int =
    when (VolumeLevel.valueOf(preferences.alarmStream).ordinal) {
        // Dispatches on the enum's declaration position, so reordering VolumeLevel entries changes
        // which stream each stored value selects. A stored name that matches no entry makes
        // valueOf throw.
        0 -> AudioManager.STREAM_ALARM
        1 -> AudioManager.STREAM_MUSIC
        2 -> AudioManager.STREAM_SYSTEM
        else -> throw NoWhenBranchMatchedException()
    }

private fun isBackgroundRestricted(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= 28) {
        try {
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
                ?: error("The service ActivityManager could not be retrieved.")
            activityManager.isBackgroundRestricted
        } catch (e: Exception) {
            false
        }
    } else {
        false
    }

private fun isTotalSilence(notificationManager: NotificationManager): Boolean =
    try {
        notificationManager.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE
    } catch (e: Exception) {
        false
    }

private fun isAlarmsBlocked(context: Context, preferences: Preferences): Boolean =
    try {
        AlarmsBlockedChecker.isAlarmsBlocked(context, preferences)
    } catch (e: Exception) {
        false
    }

private fun isRingerMode(context: Context, preferences: Preferences): Boolean =
    try {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Counts only when the alarm plays on the system stream; with the alarm or music stream, a
        // silent ringer is not reported.
        alarmStreamTypeOf(preferences) == AudioManager.STREAM_SYSTEM &&
            manager.ringerMode == AudioManager.RINGER_MODE_SILENT
    } catch (e: Exception) {
        false
    }

private fun isMutedVolume(preferences: Preferences, audioManager: AudioManager): Boolean =
    try {
        // A stream index of 0 or below counts as muted.
        audioManager.getStreamVolume(alarmStreamTypeOf(preferences)) <= 0
    } catch (e: Exception) {
        false
    }

private fun isSilentRingtone(context: Context, preferences: Preferences): Boolean =
    try {
        // True when the alarm uses the default sound (unset, or the default-alarm placeholder URI)
        // and the device has no actual default alarm ringtone, so the default resolves to nothing.
        val selectedSound = preferences.alarmUri
        (selectedSound == null ||
            selectedSound == RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()) &&
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM) == null
    } catch (e: Exception) {
        false
    }

private fun areAlarmNotificationsBlocked(context: Context): Boolean =
    try {
        // Checks whether notifications are enabled for the whole app, not for a single channel.
        !NotificationManagerCompat.from(context).areNotificationsEnabled()
    } catch (e: Exception) {
        false
    }

private fun areTimerNotificationsBlocked(context: Context): Boolean {
    // Notification channels exist only from API 26, and a missing channel is not treated as
    // blocked.
    if (Build.VERSION.SDK_INT < 26) return false
    return try {
        val channel = NotificationManagerCompat.from(context)
            .getNotificationChannel("TIMER_HEADS_UP_NOTIFICATION_CHANNEL")
        channel != null && channel.importance == NotificationManager.IMPORTANCE_NONE
    } catch (e: Exception) {
        false
    }
}
