package app.support2

import app.timer5.AlarmSettingModel

/**
 * Builds the alarm settings a timer gets when its own alarm is switched on.
 */
interface TimerSource {
    fun resolve(): AlarmSettingModel
}
