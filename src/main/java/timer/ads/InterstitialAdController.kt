/*
 * Decides whether an interstitial is shown for a placement, then hands it to the ad library.
 * showInterstitial filters in a fixed order: launch count, a minimum gap after a different ad unit
 * was shown, a present and unpaused holder with a loaded ad, the remove-ads purchase, and the
 * library frequency cap. Only after all of these does it show the ad. The last shown unit and time
 * live in lastShownAd, which is seeded from persisted AdsPreferences and updated by
 * FrequencyCappedInterstitialListener, so the gap check carries over between runs.
 */
package timer.ads

import android.widget.Toast
import app.ads.AdPlacement
import app.ads.InterstitialController
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import app.compat.EventLogger
import app.purchase2.PurchaseManager
import app.security.DebugMenu
import app.support2.LaunchChecker
import ads.AdUnitNames
import ads.interstitial.LoggingInterstitialAdShowListener
import com.zenrolio.foundation.advertising.admob.interstitial.AdMobInterstitialAdConfiguration
import com.zenrolio.foundation.advertising.provider.content.AdInfo
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.advertising.integration.interstitial.BaseInterstitialAds
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdShowListener
import platform.PlatformSpecific

internal class InterstitialAdController(val logger: EventLogger,
                                        val adsPreferences: AdsPreferences,
                                        val userInfoProvider: LaunchChecker) :
    InterstitialController {

    /**
     * Holder of the configured interstitials; while it is null, showInterstitial returns without
     * showing anything.
     */
    var adMobInterstitials: MultiAdMobInterstitial? = null

    /**
     * Lazily resolved configurations. The timer-stop placement uses the second one, cast as
     * nullable, and falls back to the first when it is null; every other placement uses the first.
     */
    val defaultAdConfig = lazy(InterstitialAdConfigProvider(this, 0))
    val postitialAdConfig = lazy(InterstitialAdConfigProvider(this, 1))

    /**
     * Read once from preferences at construction and replaced on each display while gating is on.
     */
    var lastShownAd: AdUnitShowTimestamps = AdUnitShowTimestamps(adsPreferences.lastShownInterAdUnitId,
        adsPreferences.lastShownInterTimestamp)

    /**
     * The launch threshold, the gap check and the recording listener apply only when the user is
     * not on the first installed version.
     */
    fun shouldShowAds() = !userInfoProvider.isFirstInstalledVersion()

    override fun showInterstitial(placement: AdPlacement) {
        val app = BaseApplication.getInstance()
        val supportApp = app as? ZenrolioApplication ?: return
        // The timer-stop placement needs 6 or more launches when ads are gated. Every other case
        // needs only 1.
        val level = if (shouldShowAds() && placement == AdPlacement.LIST_ITEM_TIMER_STOP) 6 else 1
        // With gating on, the timer-stop placement returns at launch 5 and goes on at launch 6;
        // with gating off, any placement goes on from launch 1.
        if (supportApp.launchTracker.launchCount < level) {
            return
        }
        val adUnit = lastShownAd.adUnit
        // A blank stored unit skips the gap check.
        if (shouldShowAds() && adUnit.isNotBlank()) {
            val configToSearch = if (placement == AdPlacement.LIST_ITEM_TIMER_STOP) {
                postitialAdConfig.value as AdMobInterstitialAdConfiguration?
                    ?: defaultAdConfig.value as AdMobInterstitialAdConfiguration
            } else {
                defaultAdConfig.value as AdMobInterstitialAdConfiguration
            }
            // The gap applies only when the previous interstitial came from a different unit; a
            // repeat of the same unit is left to the library frequency cap. Example: a different
            // unit shown 100000 ms ago returns, one shown 240000 ms ago goes on, and a negative
            // delta from a clock set back also goes on.
            if (adUnit != configToSearch.adUnitId) {
                val delta = (System.currentTimeMillis() - lastShownAd.timestamp)
                if (delta in 0L..239999L) {
                    return
                }
            }
        }

        // Same choice as above, repeated because the first one runs only under gating.
        val adConfig = if (placement == AdPlacement.LIST_ITEM_TIMER_STOP) {
            postitialAdConfig.value as AdMobInterstitialAdConfiguration?
                ?: defaultAdConfig.value as AdMobInterstitialAdConfiguration
        } else {
            defaultAdConfig.value as AdMobInterstitialAdConfiguration
        }

        val interstitials = adMobInterstitials ?: return
        if (!interstitials.paused) {
            // No listener is told anything when the holder is paused or the chosen ad is not
            // loaded.
            if (interstitials.getAdForConfiguration(adConfig).dispatcher?.isAdLoaded == true) {
                val showAdListener: LoggingInterstitialAdShowListener
                // Only the gating listener records the display that feeds the gap check.
                if (shouldShowAds()) {
                    showAdListener =
                        FrequencyCappedInterstitialListener(adConfig,
                            this,
                            placement,
                            placement.placementName)
                } else {
                    showAdListener =
                        LoggingInterstitialAdShowListener(placement.placementName, adConfig)
                }
                val adPlacementId = placement.placementName
                if (interstitials.paused) {
                    showAdListener.onError("Interstitial ads is stopped.", AdInfo.EmptyInfo)
                    return
                }
                // From here on, every refusal is reported through the listener's onError with a
                // reason.
                if (PurchaseManager.getInstance().configuration.hasRemoveAds) {
                    showAdListener.onError("Already purchased", AdInfo.EmptyInfo)
                    return
                }
                val ad = interstitials.getAdForConfiguration(adConfig)
                var remainingFreqCap = 0L
                // The cap is enforced unless the debug menu is on and its
                // DEBUG_MENU_DISABLE_FREQ_CAP_INTER flag is set. The also block keeps the
                // remaining value for the messages below, which report it in seconds.
                if ((!DebugMenu.isEnabled || !interstitials.preferences.getBoolean("DEBUG_MENU_DISABLE_FREQ_CAP_INTER",
                        false)) && ad.dispatcher?.isAdLoaded == true
                    && interstitials.getRemainingFrequencyCap(adConfig).also { remainingFreqCap = it } > 0L
                ) {
                    if (DebugMenu.isEnabled) {
                        if (DebugMenu.isTestInterstitialAds) {
                            Toast.makeText(BaseApplication.getInstance(),
                                "Frequency cap, wait another $remainingFreqCap seconds",
                                Toast.LENGTH_SHORT).show()
                        }
                    }

                    val log = BaseInterstitialAds.logger.emitter
                    if (log.warnEnabled) {
                        log.log("WARN",
                            "Not showing Interstitial Ad, frequency cap reached, wait another %d seconds",
                            remainingFreqCap)
                    }
                    showAdListener.onError("Failed to show due to frequency cap",
                        AdInfo.EmptyInfo)
                    // The event name depends on whether the configuration is poststitial, and the
                    // sanitized ad unit id goes in as the type parameter.
                    PlatformSpecific.getInstance().logger.dispatch(SimpleEvent(if (adConfig.isPoststitial) "PostitialAdsFreqCap" else "InterstitialA"
                        + "dsFreqCap",
                        EventParameter("type", AdUnitNames.sanitize(adConfig.adUnitId))))
                } else {
                    // The callbacks are unregistered before being registered, so repeated shows do
                    // not add the same object twice.
                    interstitials.isShowing = false
                    val activityCallbacks = interstitials.activityCallbacks
                    BaseApplication.getInstance()
                        .unregisterActivityLifecycleCallbacks(activityCallbacks)
                    BaseApplication.getInstance()
                        .registerActivityLifecycleCallbacks(activityCallbacks)
                    // The library listener wraps showAdListener together with the holder, the
                    // configuration and the placement name.
                    val finalShowAdListener = InterstitialAdShowListener(interstitials, showAdListener, adConfig, adPlacementId)
                    val dispatcher = ad.dispatcher
                    // A null dispatcher is reported as an error instead of throwing.
                    if (dispatcher != null) {
                        dispatcher.showAd(finalShowAdListener)
                    } else {
                        finalShowAdListener.onError("Interstitial ads not initiali"
                            + "zed yet (called too early).",
                            AdInfo.EmptyInfo)
                    }
                }
            }
        }
    }

    /**
     * Ad unit id and wall-clock milliseconds of one display.
     */
    data class AdUnitShowTimestamps(val adUnit: String, val timestamp: Long)
}
