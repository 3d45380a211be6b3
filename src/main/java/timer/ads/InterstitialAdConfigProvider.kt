package timer.ads

import com.zenrolio.foundation.advertising.admob.interstitial.AdMobInterstitialAdConfiguration
import com.zenrolio.foundation.advertising.admob.interstitial.AdMobRemoteConfigInterstitialAdConfiguration

/**
 * Builds the interstitial configuration the controller reads lazily: kind 0 is the default
 * interstitial, kind 1 the postitial shown after a timer stop. Both are the first commit's
 * remote-config configuration (interstitial_id / postitial_id, the id an earlier fetch stored
 * holding until the next answers); the ids are placeholders, which the ads SDK stand-in fills.
 */
internal class InterstitialAdConfigProvider(
    private val controller: InterstitialAdController,
    private val kind: Int
) : () -> AdMobInterstitialAdConfiguration? {

    override fun invoke(): AdMobInterstitialAdConfiguration? = when (kind) {
        0 -> AdMobRemoteConfigInterstitialAdConfiguration("ca-app-pub-0000000000000000/0000000002", isPoststitial = false)
        else -> AdMobRemoteConfigInterstitialAdConfiguration("ca-app-pub-0000000000000000/0000000003", isPoststitial = true)
    }
}
