/*
 * Tracks whether any activity of the application is started. It registers lifecycle callbacks at
 * construction that keep a list of started activities and update a StateFlow. The flag turns true
 * on the first start. It turns false only when the last started activity stops and the stop is not
 * part of a configuration change.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import app.lifecycle.callbacks.ActivityLifecycleCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ForegroundTracker(application: Application) : AppForegroundMonitor {

    /**
     * Each stop removes one occurrence by reference, so the list empties only after every start
     * has been matched by a stop.
     */
    private val startedActivities = mutableListOf<Activity>()
    private val foregroundState = MutableStateFlow(false)

    override val isForeground: Boolean
        get() = foregroundState.value
    override val foreground: StateFlow<Boolean> = foregroundState.asStateFlow()

    init {
        application.registerActivityLifecycleCallbacks(
            ActivityLifecycleCallbacks(
                onStarted = { activity ->
                    startedActivities.add(activity)
                    if (!isForeground) foregroundState.value = true
                },
                onStopped = { activity ->
                    startedActivities.remove(activity)
                    // A configuration change restarts the activity; don't report background for it
                    if (!activity.isChangingConfigurations && startedActivities.isEmpty()) {
                        foregroundState.value = false
                    }
                })
        )
    }
}
