package app.support2

import app.timer5.AlarmSettingModel

/**
 * The alarm settings a timer rings with: its own, or the global defaults.
 */
interface AlarmSettingsSource {
    suspend fun loadTimerState(id: Int): AlarmSettingModel
}
