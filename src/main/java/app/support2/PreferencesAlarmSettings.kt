/*
 * Builds a new timer's own alarm settings from the app-wide alarm preferences.
 */
package app.support2

import app.compat.Preferences
import app.timer5.AlarmSettingModel
import kotlin.time.Duration.Companion.seconds

/**
 * A timer's own alarm starts as a copy of the app's alarm settings.
 */
class PreferencesAlarmSettings(private val preferences: Preferences) : TimerSource {
    /**
     * Reads each preference on every call, so a timer copies the settings as they are now. The
     * duration is stored in whole seconds: 45 becomes a 45-second Duration.
     */
    override fun resolve(): AlarmSettingModel = AlarmSettingModel(
        isSoundEnabled = preferences.isAlarmSoundEnabled,
        isVibrationEnabled = preferences.isAlarmVibrationEnabled,
        alarmDuration = preferences.alarmDurationSeconds.seconds,
        isLoopEnabled = preferences.isAlarmLoopEnabled,
        isCrescendoEnabled = preferences.isAlarmCrescendoEnabled,
        alarmUri = preferences.alarmUri,
        alarmName = preferences.alarmName
    )
}
