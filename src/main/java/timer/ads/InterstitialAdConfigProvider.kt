package timer.ads

import com.zenrolio.foundation.advertising.admob.interstitial.AdMobInterstitialAdConfiguration

/**
 * Builds the interstitial configuration the controller reads lazily: kind 0 is the default
 * interstitial, kind 1 the postitial shown after a timer stop. The ids are placeholders; the ads
 * SDK stand-in fills any unit.
 */
internal class InterstitialAdConfigProvider(
    private val controller: InterstitialAdController,
    private val kind: Int
) : () -> AdMobInterstitialAdConfiguration? {

    override fun invoke(): AdMobInterstitialAdConfiguration? = when (kind) {
        0 -> AdMobInterstitialAdConfiguration("ca-app-pub-0000000000000000/0000000002", isPoststitial = false)
        else -> AdMobInterstitialAdConfiguration("ca-app-pub-0000000000000000/0000000003", isPoststitial = true)
    }
}
