package timers

/**
 * Held by [TimerMapper], which copies alarm settings inline.
 */
class AlarmSettingsMapper
