/*
 * Holds a stored timer's alarm options, which DataTimer carries as its nullable alarmSettings.
 */
package timers.data

import kotlin.time.Duration

data class DataAlarmSettings(
    val soundEnabled: Boolean,
    val vibrationEnabled: Boolean,
    val alarmDuration: Duration,
    val loopEnabled: Boolean,
    val crescendoEnabled: Boolean,
    val alarmUri: String?,
    val alarmName: String
)
