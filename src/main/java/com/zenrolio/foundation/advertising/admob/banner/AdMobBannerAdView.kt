/*
 * Wraps one AdMob AdView as an auto-refreshing banner. The init block sets the unit id, ad size
 * and listeners, and internalStart loads an ad with a freshly built request. Load results and
 * clicks flow from the SDK's listener into the base class's notify methods, and paid events go to
 * the revenue tracker tagged with the last placement set. pause, resume and destroy reach the
 * AdView before the base class.
 */
package com.zenrolio.foundation.advertising.admob.banner

import ads.banner.AutoRefreshAd
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.zenrolio.foundation.advertising.admob.AdMobAdProvider
import com.zenrolio.foundation.advertising.admob.fromResponse
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import app.security.DebugMenu
import app.revenue.AdsRevenueData
import app.revenue.AdRevenueTracker
import app.revenue.AdType
import kotlin.math.roundToInt
import kotlin.time.Duration

class AdMobBannerAdView(
    context: Context,
    adUnitId: String,
    autoRefresh: Boolean,
    width: Int,
    private val collapsiblePlacement: AdMobBannerAdConfiguration.CollapsiblePlacement,
    adRefreshInterval: Duration,
) : AutoRefreshAd(context, autoRefresh, adRefreshInterval) {

    private val adView = AdView(context)
    private var placement: String? = null

    /**
     * Computed once at construction from the pixel width converted to dp, so a later width or
     * orientation change keeps this size for the view's lifetime.
     */
    private val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        context,
        (width / Resources.getSystem().displayMetrics.density).roundToInt()
    )

    init {
        // The debug menu can force Google's test banner ad unit
        val actualAdUnitId = if (DebugMenu.isEnabled && DebugMenu.isTestBannerAds) {
            "ca-app-pub-3940256099942544/9214589741"
        } else {
            adUnitId
        }

        adView.apply {
            this.adUnitId = actualAdUnitId

            // Each paid event reports its micro-unit value with the unit id and response info read
            // from the AdView at that moment, plus whichever placement was last passed to
            // setPlacement, or null if none was.
            setOnPaidEventListener {
                AdRevenueTracker.trackAdImpression(
                    AdsRevenueData.fromResponse(
                        it.valueMicros,
                        it.currencyCode,
                        this@AdMobBannerAdView.adView.adUnitId,
                        AdType.BANNER,
                        placement,
                        this@AdMobBannerAdView.adView.responseInfo,
                    ),
                )
            }

            adSize = this@AdMobBannerAdView.adSize
            adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    notifyAdFailedToLoad(adError.code, adError.message)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    notifyAdLoaded(loadedAdProviderName)
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    notifyAdClicked(loadedAdProviderName)
                }
            }
        }
    }

    /**
     * Read when a load or click is reported: the mediation adapter name from the latest response,
     * with "all_ads" renamed, or "AdMobAdapter" while there is no response yet.
     */
    private val loadedAdProviderName: String
        get() = adView.responseInfo?.let { responseInfo ->
            AdMobAdProvider.getAdapterName(responseInfo).let { adapterName ->
                if (adapterName == "all_ads") "HuaweiAdapter" else adapterName
            }
        } ?: "AdMobAdapter"

    private fun createAdRequest(): AdRequest {
        val adRequestBuilder = AdRequest.Builder()
        // The shared flag is cleared as soon as a collapsible request is built, not when it loads,
        // so a failed load, a refresh, or any other instance afterwards sends an ordinary request.
        if (isCollapsible && shouldRequestCollapsibleBanner) {
            adRequestBuilder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                Bundle().apply {
                    putString("collapsible", collapsiblePlacement.value)
                },
            )
            shouldRequestCollapsibleBanner = false
        }
        return adRequestBuilder.build()
    }

    override fun getView(): View = adView

    private val isCollapsible get() = collapsiblePlacement != AdMobBannerAdConfiguration.CollapsiblePlacement.NONE

    override fun internalStart() {
        adView.loadAd(createAdRequest())
    }

    /**
     * Each lifecycle call reaches the AdView first, then the base class.
     */
    override fun pause() {
        adView.pause()
        super.pause()
    }

    override fun resume() {
        adView.resume()
        super.resume()
    }

    override fun destroy() {
        adView.destroy()
        super.destroy()
    }

    override fun setPlacement(placement: String?) {
        this.placement = placement
    }

    companion object {
        // A collapsible banner is requested only once per process
        private var shouldRequestCollapsibleBanner = true
    }
}
