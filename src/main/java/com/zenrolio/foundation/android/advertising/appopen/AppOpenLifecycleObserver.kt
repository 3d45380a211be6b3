/*
 * Ties app-open ads to a lifecycle: every stop stores the elapsed-realtime clock in
 * AppOpenAdManager, and every start shows an ad on the current activity only if it is a Toggle
 * that reports on.
 */
package com.zenrolio.foundation.android.advertising.appopen

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.appopen.AppOpenAdManager
import app.flags.Toggle

class AppOpenLifecycleObserver : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        // elapsedRealtime counts time in sleep too and ignores wall-clock changes, so the stored
        // time stays comparable.
        AppOpenAdManager.lastDisplayTimeMillis = SystemClock.elapsedRealtime()
    }

    override fun onStart(owner: LifecycleOwner) {
        AppOpenAdManager.currentActivity?.let { activity ->
            if (activity is Toggle && activity.isOn()) {
                AppOpenAdManager.showAdIfAvailable(activity)
            }
        }
    }
}
