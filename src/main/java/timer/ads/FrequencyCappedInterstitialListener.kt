/*
 * Show listener that adds to the inherited logging by recording each displayed interstitial, so
 * InterstitialAdController can enforce its minimum gap between different ad units.
 */
package timer.ads

import app.ads.AdPlacement
import ads.interstitial.LoggingInterstitialAdShowListener
import com.zenrolio.foundation.advertising.admob.interstitial.AdMobInterstitialAdConfiguration
import com.zenrolio.foundation.advertising.provider.content.AdInfo

internal class FrequencyCappedInterstitialListener(private val configuration: AdMobInterstitialAdConfiguration,
    private val controller: InterstitialAdController,
    private val placement: AdPlacement,
    placementName: String) : LoggingInterstitialAdShowListener(placementName, configuration) {

    /**
     * super runs first, so the inherited logging happens even when nothing is recorded below.
     */
    override fun onDisplay(adInfo: AdInfo?) {
        super.onDisplay(adInfo)
        val adUnitId: String = configuration.adUnitId
        // Only under gating are the unit and time stored, both in the controller's in-memory
        // lastShownAd and in preferences, so the next showInterstitial call and the next app start
        // see the same value.
        if (controller.shouldShowAds()) {
            val currentTimeMillis = System.currentTimeMillis()
            controller.lastShownAd = InterstitialAdController.AdUnitShowTimestamps(adUnitId, currentTimeMillis)
            controller.adsPreferences.lastShownInterAdUnitId = adUnitId
            controller.adsPreferences.lastShownInterTimestamp = currentTimeMillis
        }
        // Timer-stop displays also log their own analytics event.
        if (placement == AdPlacement.LIST_ITEM_TIMER_STOP) {
            controller.logger.logEvent("InterstitialAdsTimerStopDisplay")
        }
    }
}
