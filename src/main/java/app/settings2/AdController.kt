package app.settings2

/**
 * Why an alarm may be silent, in the order the checks run (the first that holds is reported).
 */
enum class AdController {
    BACKGROUND_RESTRICTED,
    ALARM_SOUND_OFF,
    TOTAL_SILENCE,
    ALARMS_BLOCKED,
    RINGER_MODE,
    MUTED_VOLUME,
    SILENT_RINGTONE,
    BLOCKED_NOTIFICATIONS,
    BLOCKED_EXPIRED_TIMER_NOTIFICATIONS
}
