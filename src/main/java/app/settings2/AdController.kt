package app.settings2

import android.content.Context
import android.view.View
import com.zenrolio.timerplus.R

/**
 * Why an alarm may be silent, in the order the checks run (the first that holds is reported).
 * The main screen shows each as a snackbar (SnackbarMessage): its message, and an action that
 * fixes it where the device has a screen for that.
 */
enum class AdController(
    val messageRes: Int,
    val actionLabel: Int,
    private val listener: (() -> View.OnClickListener)?,
    private val available: (Context) -> Boolean,
) {
    BACKGROUND_RESTRICTED(R.string.silence_background_restricted, R.string.silence_action_fix, ::BatteryOptimizationClickListener, { true }),
    ALARM_SOUND_OFF(R.string.silence_alarm_sound_off, R.string.silence_action_turn_on, ::NotificationChannelClickListener, { true }),
    TOTAL_SILENCE(R.string.silence_total_silence, R.string.silence_action_fix, ::DndSettingsClickListener, DndSettingsAvailable()),
    ALARMS_BLOCKED(R.string.silence_alarms_blocked, R.string.silence_action_fix, null, { false }),
    RINGER_MODE(R.string.silence_ringer_mode, R.string.silence_action_fix, null, { false }),
    MUTED_VOLUME(R.string.silence_muted_volume, R.string.silence_action_volume_up, ::VolumeBoostClickListener, { true }),
    SILENT_RINGTONE(R.string.silence_silent_ringtone, R.string.silence_action_fix, null, { false }),
    BLOCKED_NOTIFICATIONS(R.string.silence_blocked_notifications, R.string.silence_action_fix, ::NotificationSettingsClickListener, NotificationSettingsAvailable()),
    BLOCKED_EXPIRED_TIMER_NOTIFICATIONS(R.string.silence_blocked_timer_notifications, R.string.silence_action_fix, ::NotificationSettingsClickListener, NotificationSettingsAnyAvailable());

    fun isActionAvailable(context: Context): Boolean = listener != null && available(context)

    fun action(): View.OnClickListener = checkNotNull(listener).invoke()
}
