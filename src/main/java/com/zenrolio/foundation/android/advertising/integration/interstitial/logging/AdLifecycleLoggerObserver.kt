/*
 * Logs two analytics events about the app leaving and coming back around an interstitial, reading
 * and updating the shared state on InterstitialAdTracker. A pause soon after a show starts logs
 * "app_background_after_ad" and marks the tracker dismissed with an event time. The next resume
 * consumes that mark and logs "app_return_after_ad" only if it comes soon enough, so a return is
 * only logged after a qualifying pause.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial.logging

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.interstitial.InterstitialAdTracker
import app.analytics.Analytics
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent

class AdLifecycleLoggerObserver : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        // The mark is cleared before the time check, so a late resume drops it without logging and
        // later resumes log nothing.
        if (InterstitialAdTracker.isDismissed) {
            InterstitialAdTracker.isDismissed = false
            // A 30 s window from lastEventTime; a resume 25,000 ms later logs, one 31,000 ms later
            // does not.
            if (SystemClock.elapsedRealtime() - InterstitialAdTracker.lastEventTime <= 30 * 1000) {
                val placement = InterstitialAdTracker.placement
                val provider = InterstitialAdTracker.provider
                val type = InterstitialAdTracker.adType
                Analytics.logEvent(
                    SimpleEvent(
                        "app_return_after_ad",
                        EventParameter("placement", placement),
                        EventParameter("provider", provider),
                        EventParameter("type", type.label)
                    )
                )
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        if (InterstitialAdTracker.isShowing) {
            // The pending close task and the showing flag are cleared whatever the elapsed time,
            // so only the first pause after a show is considered.
            InterstitialAdTracker.mainHandler.removeCallbacks(InterstitialAdTracker.closeTask)
            InterstitialAdTracker.isShowing = false
            // Only a call within 3 s of showStartTime counts. It logs the event and sets the state
            // that onResume needs to log the return.
            if (SystemClock.elapsedRealtime() - InterstitialAdTracker.showStartTime <= 3 * 1000) {
                val placement = InterstitialAdTracker.placement
                val provider = InterstitialAdTracker.provider
                val type = InterstitialAdTracker.adType
                Analytics.logEvent(
                    SimpleEvent(
                        "app_background_after_ad",
                        EventParameter("placement", placement),
                        EventParameter("provider", provider),
                        EventParameter("type", type.label)
                    )
                )
                // Stored for the 30 s window that onResume checks.
                InterstitialAdTracker.lastEventTime = SystemClock.elapsedRealtime()
                InterstitialAdTracker.isDismissed = true
            }
        }
    }
}
