package ads.interstitial

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.analytics.Analytics
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import app.callbacks.DeferredActionRunnable
import app.revenue.AdType
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.advertising.integration.interstitial.logging.`AdLifecycleLogger$1`

object InterstitialAdTracker {
	private var isShowing = false
	private var isDismissed = false
	private var showStartTime = 0L
	private var lastEventTime = 0L
	private var placement: String = ""
	private var provider: String = ""
	private var adType: AdType = AdType.INTERSTITIAL
	private val mainHandler = Handler(Looper.getMainLooper())

	/**
	 * Runs once, on first access to this object, so the callbacks are registered a single time.
	 */
	init {
		BaseApplication.getInstance().activityCallbacks.register(`AdLifecycleLogger$1`())
	}

	private val closeTask = DeferredActionRunnable(2)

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
				EventParameter("type", adType.value)
			)
		)

		// Run the deferred task after five seconds
		mainHandler.postDelayed(closeTask, 5000L)
	}
}
