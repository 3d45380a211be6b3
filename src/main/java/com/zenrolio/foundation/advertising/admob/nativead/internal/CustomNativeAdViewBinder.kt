/*
 * Inflates a fixed native ad layout, fills each asset slot from a loaded NativeAd, and registers
 * each filled view on the NativeAdView through its matching property. Null or blank text assets
 * and a missing rating become INVISIBLE, so they keep their space in the layout, while a missing
 * icon becomes GONE. The config's secondary color tints only the headline and the call to action.
 * setNativeAd runs last, after every asset view has been assigned.
 */
package com.zenrolio.foundation.advertising.admob.nativead.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.zenrolio.foundation.advertising.admob.R
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewConfig
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

internal class CustomNativeAdViewBinder : NativeAdViewBinder {
    override fun bind(
        context: Context,
        nativeAd: NativeAd,
        adViewConfig: NativeAdViewConfig,
    ): NativeAdView {
        // Inflating with a null root means no parent layout params are applied to the root view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.native_ad_custom, null)
        // The cast throws ClassCastException unless the root element of native_ad_custom is a
        // NativeAdView.
        val nativeAdView = view as NativeAdView

        val media = nativeAdView.findViewById<MediaView>(R.id.ad_media).apply {
            setMediaContent(nativeAd.mediaContent)
        }
        nativeAdView.mediaView = media

        val headline = nativeAdView.findViewById<TextView>(R.id.ad_headline).apply {
            text = nativeAd.headline
            // -1 means no color was set, and the layout's own text color stays.
            if (adViewConfig.secondaryColor != -1) {
                setTextColor(adViewConfig.secondaryColor)
            }
        }
        nativeAdView.headlineView = headline

        val body = nativeAdView.findViewById<TextView>(R.id.ad_body).apply {
            setTextOrHide(nativeAd.body)
        }
        nativeAdView.bodyView = body

        val callToAction = nativeAdView.findViewById<TextView>(R.id.ad_call_to_action).apply {
            setTextOrHide(nativeAd.callToAction)
            if (adViewConfig.secondaryColor != -1) {
                setTextColor(adViewConfig.secondaryColor)
            }
        }
        nativeAdView.callToActionView = callToAction

        val appIcon = nativeAdView.findViewById<ImageView>(R.id.ad_app_icon).apply {
            setImageOrHide(nativeAd.icon)
        }
        nativeAdView.iconView = appIcon

        val price = nativeAdView.findViewById<TextView>(R.id.ad_price).apply {
            setTextOrHide(nativeAd.price)
        }
        nativeAdView.priceView = price

        val store = nativeAdView.findViewById<TextView>(R.id.ad_store).apply {
            setTextOrHide(nativeAd.store)
        }
        nativeAdView.storeView = store

        val rating = nativeAdView.findViewById<RatingBar>(R.id.ad_stars).apply {
            setRatingOrHide(nativeAd.starRating)
        }
        nativeAdView.starRatingView = rating

        val advertiser = nativeAdView.findViewById<TextView>(R.id.ad_advertiser).apply {
            setTextOrHide(nativeAd.advertiser)
        }
        nativeAdView.advertiserView = advertiser

        // The SDK expects all asset views to be registered before this call, so it must stay after
        // the assignments above.
        nativeAdView.setNativeAd(nativeAd)

        return nativeAdView
    }

    /**
     * A blank value such as "  " is hidden just like null. INVISIBLE keeps the view's space, so
     * the surrounding layout does not shift.
     */
    private fun TextView.setTextOrHide(text: String?) {
        if (text.isNullOrBlank()) {
            visibility = View.INVISIBLE
        } else {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    /**
     * A rating of 4.5 is shown as 4.5f. Only null hides the bar; 0.0 still shows empty stars.
     */
    private fun RatingBar.setRatingOrHide(rating: Double?) {
        if (rating == null) {
            visibility = View.INVISIBLE
        } else {
            this.rating = rating.toFloat()
            visibility = View.VISIBLE
        }
    }

    /**
     * GONE removes the icon's space as well, unlike the text and rating fields.
     */
    private fun ImageView.setImageOrHide(image: NativeAd.Image?) {
        if (image == null) {
            visibility = View.GONE
        } else {
            setImageDrawable(image.drawable)
            visibility = View.VISIBLE
        }
    }
}
