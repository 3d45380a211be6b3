package com.zenrolio.foundation.advertising.admob.interstitial

import android.app.Activity
import com.zenrolio.foundation.advertising.IAdExecutionContext
import com.zenrolio.foundation.advertising.provider.content.InterstitialAdUnit
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdConfig

/**
 * This class defines Admob Fullscreen ad configuration.
 *
 * @param adUnitId the ad unit id.
 * @param isPoststitial a value indicating whether the ad is a postitial.
 * @param frequencyCapSeconds the minimum delay in seconds, which should pass since showing (or dismissing) a previous ad,
 * has to pass before this ad can be displayed again.
 * @param expireSeconds the amount of time, in seconds, which needs to pass before this ad is considered as "expired" and
 * will no longer open.
 */
open class AdMobInterstitialAdConfiguration
/**
 * Java callers may omit the trailing values: the frequency cap defaults to 60 s and expiry to 50 *
 * 60 = 3000 s.
 */
@JvmOverloads constructor(
    adUnitId: String,
    isPoststitial: Boolean,
    frequencyCapSeconds: Int = 60,
    expireSeconds: Int = 50 * 60,
) :
    InterstitialAdConfig(adUnitId, isPoststitial, frequencyCapSeconds, expireSeconds) {
    override fun createAdUnit(
        activity: Activity,
        adExecutionContext: IAdExecutionContext
    ): InterstitialAdUnit {
        return object : AdMobInterstitialAdUnit(activity, adExecutionContext, isPoststitial) {
            override fun getAdUnitId(): String {
                // The qualifier is required. An unqualified adUnitId would resolve to this ad
                // unit's own getAdUnitId() and call itself forever.
                return this@AdMobInterstitialAdConfiguration.adUnitId
            }
        }
    }
}
