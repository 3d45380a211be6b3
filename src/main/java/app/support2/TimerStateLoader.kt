package app.support2

import app.compat.Preferences
import app.time.DurationUtils
import app.time.TimeUnit2
import app.timer.TimerByIdReader
import app.timer5.AlarmSettings

class TimerStateLoader(
    private val getTimerById: TimerByIdReader,
    private val preferences: Preferences
) : AlarmSettingsSource {
    override suspend fun loadTimerState(id: Int): AlarmSettings {
        val timer = getTimerById.getTimer(id)
        // A missing timer, or one without alarm settings, falls back to the global preference
        // defaults.
        return timer?.alarmSettings ?: buildTimerState()
    }

    /**
     * Reads the current alarm preferences on every call, and alarmDurationSeconds2 is taken as
     * seconds.
     */
    fun buildTimerState(): AlarmSettings {
        preferences.run {
            return AlarmSettings(
                                           sound = isAlarmSoundEnabled,
                                           vibration = isAlarmVibrationEnabled,
                                           duration = DurationUtils.duration(alarmDurationSeconds2, TimeUnit2.SECONDS),
                                           loop = isAlarmLoopEnabled,
                                           crescendo = isAlarmCrescendoEnabled,
                                           soundUri = getAlarmUri(),
                                           soundName = getAlarmName()
                                       )
        }
    }
}
