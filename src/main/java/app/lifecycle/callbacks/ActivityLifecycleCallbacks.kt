package app.lifecycle.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle callbacks that forward start and stop to the given functions and ignore the
 * other events.
 */
class ActivityLifecycleCallbacks(
    private val onStarted: (Activity) -> Unit = {},
    private val onStopped: (Activity) -> Unit = {}
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) = onStarted(activity)

    override fun onActivityStopped(activity: Activity) = onStopped(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
