package analytics.events

/**
 * What a timer row shows, in the order TimerItemView reads by ordinal: running, paused, stopped,
 * then the two expired forms (a plain timer, and one with intervals).
 */
enum class TimerState {
    RUNNING,
    PAUSED,
    STOPPED,
    EXPIRED,
    EXPIRED_WITH_INTERVALS
}
