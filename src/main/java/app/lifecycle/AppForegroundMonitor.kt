package app.lifecycle

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether any activity of the app is started; [ForegroundTracker] is the implementation.
 */
interface AppForegroundMonitor {
    val isForeground: Boolean

    val foreground: StateFlow<Boolean>
}
