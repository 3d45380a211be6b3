/*
 * The AdLoader callback stores the delivered ad, which isAdLoaded, getMediatedAdName and
 * getAdViewWrapper then read until destroyAd clears it. Load progress goes to the base class
 * through onStatusUpdate as requesting, received or failed. The outcome goes to it through
 * notifyLoaded or notifyFailed.
 */
package com.zenrolio.foundation.advertising.admob.nativead

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.zenrolio.foundation.advertising.admob.AdMobAdProvider
import com.zenrolio.foundation.advertising.admob.nativead.internal.RemoveAdsViewWrapper
import com.zenrolio.foundation.advertising.admob.nativead.internal.TemplateNativeAdViewBinder
import com.zenrolio.foundation.advertising.mediation.AdStatus
import com.zenrolio.foundation.advertising.provider.content.AdError
import com.zenrolio.foundation.advertising.provider.content.INativeAdViewWrapper
import com.zenrolio.foundation.advertising.provider.content.NativeAdUnit
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewConfig
import logging.LogLevel
import logging.LoggerFactory
import platform.PlatformSpecific

/**
 * One AdMob native ad: loaded through the AdLoader, its events logged by LoggingNativeAdsListener,
 * drawn with the template binder, with the remove-ads strip around it when the configuration asks
 * for it and the host shows the gadget.
 */
abstract class AdMobNativeAdUnit(
    private val context: Context,
    private val showRemoveAds: Boolean,
    private val removeAdsText: Int,
) : NativeAdUnit(log) {

    abstract val adUnitId: String

    private var nativeAd: NativeAd? = null

    override fun getName(): String = "AdMobNative, $adUnitId"

    override fun getMediatedAdName(): String =
        nativeAd?.let { AdMobAdProvider.getAdapterName(it.responseInfo) } ?: "AdMobAdapter"

    override fun internalLoadAd() {
        // Read once so the logging listener and the loader get the same id.
        val requestedId = adUnitId
        // The unit's events (NativeAdsRequest, Fail, Load, Opened, Click, Display, Closed).
        val listener = object : LoggingNativeAdsListener(PlatformSpecific.getInstance().logger, requestedId, showRemoveAds) {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // Every load error reaches the base class as NO_FILL, whatever its code.
                notifyFailed(AdError.NO_FILL)
                // Reported under the unit's own name, as no ad arrived to give a mediated name.
                onStatusUpdate(this@AdMobNativeAdUnit.name, AdStatus.failed())
            }
        }
        listener.onAdRequested()
        AdLoader.Builder(context, requestedId)
            .forNativeAd { ad ->
                nativeAd = ad
                notifyLoaded()
                // Now that nativeAd is set, the mediated adapter name can be read from its
                // response.
                onStatusUpdate(mediatedAdName, AdStatus.received())
            }
            .withAdListener(listener)
            .build()
            .loadAd(AdRequest.Builder().build())
        onStatusUpdate(name, AdStatus.requesting())
    }

    override fun isAdLoaded(): Boolean = nativeAd != null

    override fun destroyAd() {
        nativeAd?.destroy()
        // Cleared after destroy so isAdLoaded turns false and getAdViewWrapper returns null until
        // the next load.
        nativeAd = null
    }

    override fun getAdViewWrapper(config: NativeAdViewConfig): INativeAdViewWrapper? {
        val ad = nativeAd ?: return null
        // Binds a new view on each call.
        val adView = TemplateNativeAdViewBinder().bind(context, ad, config)
        // The remove-ads strip wraps the view only when this unit allows it and the config shows
        // the gadget.
        val view = if (showRemoveAds && config.showGadget) RemoveAdsViewWrapper.wrap(adView, removeAdsText) else adView
        return INativeAdViewWrapper { view }
    }

    private companion object {
        /**
         * Created once in the companion so it can be passed to the base constructor.
         */
        val log = LoggerFactory.create("AdMobNativeAdUnit", LogLevel.Info)
    }
}
