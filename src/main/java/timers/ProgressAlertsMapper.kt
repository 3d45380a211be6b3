package timers

/**
 * Held by [TimerMapper], which copies progress alerts inline.
 */
class ProgressAlertsMapper
