package app.compat

import kotlinx.coroutines.flow.Flow

/**
 * The app's settings (alarm defaults, confirmations, first-launch flags).
 */
interface Preferences {
    val isVibrationEnabled: Boolean
    var alarmUri: String?
    var alarmName: String
    var lastSelectedTabId: Int
    var needConfirmTimerDelete: Boolean
    var isAlarmSoundEnabled: Boolean
    var isAlarmVibrationEnabled: Boolean
    var isAlarmCrescendoEnabled: Boolean
    var isAlarmLoopEnabled: Boolean
    var alarmDurationSeconds: Int
    var alarmStream: String
    var wasNewTimerEverStarted: Boolean
    var isPickerVisible: Boolean
    var isAppFirstLaunch: Boolean
    var isBatteryOptNotificationShown: Boolean

    /** Emits Unit each time the setting stored under [targetKey] changes. */
    fun observeTarget(targetKey: String): Flow<Unit>
}
