package ads.interstitial

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.analytics.Analytics
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import app.revenue.AdType
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.advertising.integration.interstitial.logging.AdLifecycleLoggerObserver

object InterstitialAdTracker {
	internal var isShowing = false
	internal var isDismissed = false
	internal var showStartTime = 0L
	internal var lastEventTime = 0L
	internal var placement: String = ""
	internal var provider: String = ""
	internal var adType: AdType = AdType.INTERSTITIAL
	internal val mainHandler = Handler(Looper.getMainLooper())

	/**
	 * Runs once, on first access to this object, so the callbacks are registered a single time.
	 */
	init {
		ZenrolioApplication.getInstance().lifecycle.addObserver(AdLifecycleLoggerObserver())
	}

	/**
	 * A close not followed by the app going to the background within five seconds ends the show.
	 */
	internal val closeTask = Runnable { isShowing = false }

	fun onAdClosed(placement: String, provider: String, adType: AdType) {
		// Clearing any pending task first keeps only one scheduled at a time, so repeated closes
		// restart the five-second wait.
		mainHandler.removeCallbacks(closeTask)
		// Reset state
		isShowing = false
		isDismissed = false

		// Store new state
		this.placement = placement
		this.provider = provider
		this.adType = adType
		// elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock changes
		// cannot skew the interval from this point.
		showStartTime = SystemClock.elapsedRealtime()
		isShowing = true

		// Track close event
		Analytics.logEvent(
			SimpleEvent(
				"ad_closed",
				EventParameter("placement", placement),
				EventParameter("provider", provider),
				EventParameter("type", adType.label)
			)
		)

		// Run the deferred task after five seconds
		mainHandler.postDelayed(closeTask, 5000L)
	}
}
