package app.timer.entity

/**
 * One row of `timer_alarm_settings`; duration is in seconds and alarmUri is null for the default
 * sound.
 */
data class TimerSettings(
    val timerId: Int,
    val sound: Boolean,
    val vibration: Boolean,
    val duration: Long,
    val loop: Boolean,
    val crescendo: Boolean,
    val alarmUri: String?,
    val alarmName: String,
)
