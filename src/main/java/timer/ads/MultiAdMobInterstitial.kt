/*
 * Combines several AdMob interstitial configurations into one library holder by spreading the
 * array.
 */
package timer.ads

import com.zenrolio.foundation.advertising.admob.interstitial.AdMobInterstitialAdConfiguration
import com.zenrolio.foundation.android.advertising.integration.interstitial.BaseInterstitialAds

class MultiAdMobInterstitial(configurations: Array<AdMobInterstitialAdConfiguration>) : BaseInterstitialAds(*configurations)
