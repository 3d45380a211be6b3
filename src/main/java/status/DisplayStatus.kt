package status

/**
 * Whether the stopwatch tab shows a session in progress (running or paused) or an idle stopwatch.
 */
sealed interface DisplayStatus

/** A session is in progress: the laps list shows and the lap button is enabled. */
data object ActiveStatus : DisplayStatus

/** The stopwatch is stopped: the placeholder shows instead of the laps. */
data object IdleStatus : DisplayStatus
