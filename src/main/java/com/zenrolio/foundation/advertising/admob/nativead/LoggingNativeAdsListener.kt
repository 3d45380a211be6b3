/*
 * Reports native ad lifecycle callbacks as analytics events through the given logger. Each event
 * carries the ad unit id, passed through the imported sanitize function, as "type". Opened,
 * clicked, impression and closed events also carry the placement as "context" and "removeAds" or
 * "standard" as "result". onAdRequested has no override modifier, so callers must invoke it
 * themselves when they make a request. Every other callback logs first and then calls the base
 * listener.
 */
package com.zenrolio.foundation.advertising.admob.nativead

import ads.AdUnitNames.sanitize as adUnitType
import app.analytics.events.EventLogger
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal open class LoggingNativeAdsListener(
    private val logger: EventLogger,
    private val adUnitId: String,
    private val showRemoveAds: Boolean
) : AdListener() {

    /**
     * Empty unless a subclass overrides it; it is read each time an event is built.
     */
    open val placement: String = ""

    fun onAdRequested() {
        logger.dispatch(SimpleEvent(
            "NativeAdsRequest",
            EventParameter("type", adUnitType(adUnitId))
        ))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        logger.dispatch(SimpleEvent(
            "NativeAdsFail",
            EventParameter("type", adUnitType(adUnitId))
        ))
        // The LoadAdError is not logged here; it is only passed on to the base listener.
        super.onAdFailedToLoad(adError)
    }

    /**
     * showRemoveAds is fixed at construction, so every event from one listener reports the same
     * result value.
     */
    override fun onAdOpened() {
        logger.dispatch(SimpleEvent(
            "NativeAdsOpened",
            EventParameter("type", adUnitType(adUnitId)),
            EventParameter("context", placement),
            EventParameter("result", if (showRemoveAds) "removeAds" else "standard")
        ))
        super.onAdOpened()
    }

    override fun onAdLoaded() {
        logger.dispatch(SimpleEvent(
            "NativeAdsLoad",
            EventParameter("type", adUnitType(adUnitId))
        ))
        super.onAdLoaded()
    }

    override fun onAdClicked() {
        logger.dispatch(SimpleEvent(
            "NativeAdsClick",
            EventParameter("type", adUnitType(adUnitId)),
            EventParameter("context", placement),
            EventParameter("result", if (showRemoveAds) "removeAds" else "standard")
        ))
        super.onAdClicked()
    }

    override fun onAdImpression() {
        logger.dispatch(SimpleEvent(
            "NativeAdsDisplay",
            EventParameter("type", adUnitType(adUnitId)),
            EventParameter("context", placement),
            EventParameter("result", if (showRemoveAds) "removeAds" else "standard")
        ))
        super.onAdImpression()
    }

    override fun onAdClosed() {
        logger.dispatch(SimpleEvent(
            "NativeAdsClosed",
            EventParameter("type", adUnitType(adUnitId)),
            EventParameter("context", placement),
            EventParameter("result", if (showRemoveAds) "removeAds" else "standard")
        ))
        super.onAdClosed()
    }
}
