/*
 * Supplies a timer's alarm settings. It uses the settings stored on the timer found by id, or
 * builds a model from the current alarm preferences when no timer is found or the timer has none.
 */
package app.support2

import app.compat.Preferences
import app.time.DurationUtils
import app.time.TimeUnit2
import app.timer.TimerByIdReader
import app.timer5.AlarmSettingModel

class TimerStateLoader(
    val getTimerById: TimerByIdReader,
    private val preferences: Preferences
) : AlarmSettingsSource {
    override suspend fun loadTimerState(id: Int): AlarmSettingModel {
        val timer = getTimerById.getTimer(id)
        // A null timer and a timer with null alarmSettings both take the preference-based
        // fallback.
        return timer?.alarmSettings ?: buildTimerState()
    }

    /**
     * Reads the current alarm preferences on every call, and alarmDurationSeconds is taken as
     * seconds.
     */
    fun buildTimerState(): AlarmSettingModel {
        // run lets the Preferences properties be read unqualified, and because run is inline, the
        // return inside it returns from buildTimerState.
        preferences.run {
            return AlarmSettingModel(
                                           isSoundEnabled = isAlarmSoundEnabled,
                                           isVibrationEnabled = isAlarmVibrationEnabled,
                                           alarmDuration = DurationUtils.toDuration(alarmDurationSeconds, TimeUnit2.SECONDS),
                                           isLoopEnabled = isAlarmLoopEnabled,
                                           isCrescendoEnabled = isAlarmCrescendoEnabled,
                                           alarmUri = alarmUri,
                                           alarmName = alarmName
                                       )
        }
    }
}
