/*
 * Holds a timer's alarm options as immutable values. The companion's default turns sound,
 * vibration, looping and crescendo off, with zero duration, no URI and an empty name.
 */
package app.timer5

import kotlin.time.Duration

data class AlarmSettingModel(
    val isSoundEnabled: Boolean,
    val isVibrationEnabled: Boolean,
    val alarmDuration: Duration,
    val isLoopEnabled: Boolean,
    val isCrescendoEnabled: Boolean,
    val alarmUri: String?,
    val alarmName: String
) {
    companion object {
        val defaultAlarmSettingModel = AlarmSettingModel(
            isSoundEnabled = false,
            isVibrationEnabled = false,
            alarmDuration = Duration.ZERO,
            isLoopEnabled = false,
            isCrescendoEnabled = false,
            alarmUri = null,
            alarmName = ""
        )
    }
}
