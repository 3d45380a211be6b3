package listeners

import com.zenrolio.foundation.advertising.provider.content.AdReadyListener
import com.zenrolio.foundation.android.advertising.integration.interstitial.BaseInterstitialAds
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdConfig

/**
 * Logs when an interstitial unit of [ads] has an ad ready to show, or no longer has one.
 */
class InterstitialLoadListener(
    private val isRewarded: Boolean,
    private val ads: BaseInterstitialAds,
    private val config: InterstitialAdConfig,
) : AdReadyListener {
    override fun onAdReady(isReady: Boolean) {
        val kind = if (isRewarded) "Rewarded" else "Interstitial"
        BaseInterstitialAds.logger.info("$kind ad ${if (isReady) "ready" else "not ready"}: ${config.adUnitId}" +
            if (ads.paused) " (paused)" else "")
    }
}
