package com.zenrolio.foundation.android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Counts the application's sessions: each time the process comes to the foreground the stored
 * "application.launchCount" (read by AppLaunchTracker.getLaunchCount, and stepped by hand from the
 * debug menu) goes up by one.
 */
class ApplicationDelegateBase1(private val application: ZenrolioApplication) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        val tracker = application.launchTracker
        tracker.settings.putInt(tracker.launchCount + 1, "application.launchCount")
    }
}
