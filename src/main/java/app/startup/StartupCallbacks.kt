/*
 * Once registered with the application, it fires on the first activity resume it sees, removes
 * itself, and then runs onStarted.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Runs the startup report when the first activity of the process is resumed, then stops
 * listening.
 */
class StartupCallbacks(
    private val application: Application,
    private val onStarted: Runnable
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // Unregistering before running onStarted means it runs at most once per registration, even
        // if onStarted throws or later activities resume.
        application.unregisterActivityLifecycleCallbacks(this)
        onStarted.run()
    }

    /**
     * The interface requires these callbacks; each ignores its event.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
