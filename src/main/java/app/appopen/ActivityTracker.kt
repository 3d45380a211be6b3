/*
 * Keeps AppOpenAdManager.currentActivity set to the latest started activity, ignoring starts while
 * an ad shows, and clears it when that same activity stops.
 */
package app.appopen

import android.app.Activity
import lifecycle.ActivityLifecycleCallbacksAdapter

class ActivityTracker : ActivityLifecycleCallbacksAdapter() {

    override fun onActivityStarted(activity: Activity) {
        if (!AppOpenAdManager.isShowingAd) {
            AppOpenAdManager.currentActivity = activity
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Comparing first means an earlier activity stopping after a later one started leaves the
        // later one tracked.
        if (AppOpenAdManager.currentActivity == activity) {
            AppOpenAdManager.currentActivity = null
        }
    }
}
