package app.compat

import kotlinx.coroutines.flow.Flow

/**
 * The app's settings (alarm defaults, confirmations, first-launch flags).
 */
interface Preferences {
    val isVibrationEnabled: Boolean
    var alarmUri: String?
    val alarmName: String
    var lastSelectedTabId: Int
    var needConfirmTimerDelete: Boolean
    var isAlarmSoundEnabled: Boolean
    val isAlarmVibrationEnabled: Boolean
    val isAlarmCrescendoEnabled: Boolean
    val isAlarmLoopEnabled: Boolean
    val alarmDurationSeconds: Int
    val alarmStream: String
    var wasNewTimerEverStarted: Boolean
    var isPickerVisible: Boolean
    var isAppFirstLaunch: Boolean
    var isBatteryOptNotificationShown: Boolean

    /** Emits Unit each time the setting stored under [targetKey] changes. */
    fun observeTarget(targetKey: String): Flow<Unit>
}
