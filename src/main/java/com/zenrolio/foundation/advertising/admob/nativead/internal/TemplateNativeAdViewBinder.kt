/*
 * Inflates a small or medium native ad template, fills its headline, call-to-action, body, icon,
 * rating and advertiser or store views from a loaded NativeAd, and registers the filled views with
 * the NativeAdView before handing it the ad. The primary color from the config, or a resource
 * fallback when that color is white, tints both the filled call-to-action background and the
 * outlined ad label. A missing icon, rating or advertiser asset is handled by hiding the matching
 * view or showing a substitute in a shared slot.
 */
package com.zenrolio.foundation.advertising.admob.nativead.internal

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.zenrolio.foundation.advertising.admob.R
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewConfig
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewType
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import app.util.MiscUtils

internal class TemplateNativeAdViewBinder : NativeAdViewBinder {

    override fun bind(
        context: Context,
        nativeAd: NativeAd,
        adViewConfig: NativeAdViewConfig
    ): NativeAdView {

        // Any view type other than TEMPLATE_MEDIUM falls back to the small template.
        val layoutId = if (adViewConfig.viewType == NativeAdViewType.TEMPLATE_MEDIUM)
            R.layout.native_ad_template_medium
        else
            R.layout.native_ad_template_small

        // Inflated without a parent, so the root's layout attributes are dropped and the caller
        // decides where to attach the view.
        val adView = LayoutInflater.from(context).inflate(layoutId, null) as NativeAdView
        val primaryColor = getPrimaryColor(context, adViewConfig.primaryColor)

        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        // Set other ad assets.
        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)!!
        headlineView.text = nativeAd.headline
        adView.headlineView = headlineView

        val callToActionView = adView.findViewById<TextView>(R.id.ad_call_to_action)!!
        callToActionView.text = nativeAd.callToAction
        callToActionView.setBackground(buildAdCallToActionBackgroundDrawable(primaryColor))
        adView.callToActionView = callToActionView

        // The layout may not have a body view.
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        if (bodyView != null) {
            bodyView.text = nativeAd.body
            adView.bodyView = bodyView
        }

        // The mediation ad may not have an icon asset.
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)!!
        // The icon view is registered with the ad view below even when it is hidden here.
        if (nativeAd.icon != null) {
            val icon = nativeAd.icon!!
            iconView.setImageDrawable(icon.drawable)
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }
        adView.iconView = iconView

        // The mediation ad may not have a star rating asset or store/advertiser asset.
        val starRating = nativeAd.starRating
        val starRatingView = adView.findViewById<RatingBar>(R.id.ad_stars)!!
        val secondaryView = adView.findViewById<TextView>(R.id.ad_secondary)!!
        // A rating of zero counts as absent, so the shared secondary slot then shows advertiser or
        // store text instead of stars.
        if (starRating != null && starRating > 0) {
            starRatingView.rating = starRating.toFloat()
            starRatingView.visibility = View.VISIBLE
            adView.starRatingView = starRatingView
            secondaryView.visibility = View.GONE
        } else {
            secondaryView.visibility = View.VISIBLE
            starRatingView.visibility = View.GONE
            // Advertiser wins over store, and only the one shown is registered; with neither, the
            // slot stays visible but empty.
            if (!nativeAd.advertiser.isNullOrBlank()) {
                secondaryView.text = nativeAd.advertiser
                adView.advertiserView = secondaryView
            } else if (!nativeAd.store.isNullOrBlank()) {
                secondaryView.text = nativeAd.store
                adView.storeView = secondaryView
            } else {
                secondaryView.text = ""
            }
        }

        val adLabel = adView.findViewById<TextView>(R.id.ad_label)!!
        adLabel.background = buildAdLabelBackgroundDrawable(primaryColor)
        adLabel.setTextColor(primaryColor)

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)

        return adView
    }

    /**
     * White acts as the no-color value: passing Color.WHITE (0xFFFFFFFF) yields
     * R.color.native_primary, while any other value is used as is.
     */
    private fun getPrimaryColor(context: Context, primaryColor: Int): Int =
        if (primaryColor != Color.WHITE) {
            primaryColor
        } else {
            ContextCompat.getColor(context, R.color.native_primary)
        }

    private fun buildAdCallToActionBackgroundDrawable(primaryColor: Int): Drawable {
        val radius = 4f
        // RoundRectShape takes eight values, an x and a y radius for each corner, so filling all
        // of them with the same 4 dp value rounds every corner equally.
        val radii = FloatArray(8).apply {
            for (i in indices) {
                this[i] = MiscUtils.dipToPixels(radius, 1).toFloat()
            }
        }
        val r = RoundRectShape(radii, null, null)
        val background = ShapeDrawable(r)
        background.paint.color = primaryColor
        background.paint.style = Paint.Style.FILL
        return background
    }

    private fun buildAdLabelBackgroundDrawable(primaryColor: Int): Drawable {
        val radius = 5f
        val radii = FloatArray(8).apply {
            for (i in indices) {
                this[i] = MiscUtils.dipToPixels(radius, 1).toFloat()
            }
        }
        val r = RoundRectShape(radii, null, null)
        val border = ShapeDrawable(r).apply {
            paint.color = primaryColor
            paint.style = Paint.Style.STROKE
            // The stroke width is 2 dp, measured with the system display metrics rather than the
            // passed context's.
            paint.strokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
            )
        }
        val background = LayerDrawable(arrayOf(border))
        val inset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics
        ).roundToInt()
        // A stroke is centred on the shape edge, so half of the 2 dp line would fall outside the
        // bounds; insetting the layer by 1 dp keeps the whole border visible.
        background.setLayerInset(0, inset, inset, inset, inset)
        return background
    }
}
