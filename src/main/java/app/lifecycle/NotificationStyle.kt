package app.lifecycle

/**
 * The graph's type for the alarm wake-lock service; [WakeLockHolder] is the implementation.
 */
interface NotificationStyle
