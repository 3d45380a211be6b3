package app.alarm.sound

/**
 * The audio stream the alarm plays on, as stored under KEY_ALARM_STREAM by its name. Callers map
 * the ordinal to the AudioManager stream, so the order is ALARM, MEDIA, SYSTEM.
 */
enum class VolumeLevel {
    ALARM,
    MEDIA,
    SYSTEM
}
