package ads.events

import ads.AdUnitNames
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent

/**
 * Events of an interstitial ad's status.
 */
object AdStatusEvents {
    /** An ad was received from [provider] for [adUnitId]. */
    @JvmStatic
    fun createAdStatusEvent(provider: String, adUnitId: String, isPoststitial: Boolean): SimpleEvent =
        SimpleEvent(
            if (isPoststitial) "PoststitialAdsReceived" else "InterstitialAdsReceived",
            EventParameter("provider", provider),
            EventParameter("type", AdUnitNames.sanitize(adUnitId)),
        )
}
