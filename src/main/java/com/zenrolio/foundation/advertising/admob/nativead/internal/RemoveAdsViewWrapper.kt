/*
 * Wraps an already built native ad view in an inflated container that carries a "remove ads"
 * control; tapping that control logs an analytics event and opens the purchase screen from the ad
 * view's context.
 */
package com.zenrolio.foundation.advertising.admob.nativead.internal

import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrolio.foundation.advertising.admob.R
import app.analytics.events.SimpleEvent
import app.purchase2.PurchaseManager

public object RemoveAdsViewWrapper {

    private fun handleRemoveAdsClick(context: Context, view: View) {
        Analytics.logEvent(SimpleEvent("NativeAdsRemoveAdClick"))
        // The ad view's context must be an Activity, or this cast throws ClassCastException when
        // the control is tapped.
        PurchaseManager.getInstance().configuration.showPurchaseScreen(context as Activity, "nativeAds")
    }

    public fun wrap(nativeAdview: View, removeAdsText: Int): View {
        val context = nativeAdview.context
        val adContainer = LayoutInflater.from(context)
            .inflate(R.layout.native_ad_remove_ads_wrapper, null) as ViewGroup

        adContainer.findViewById<TextView>(R.id.remove_ads)!!.setText(removeAdsText)
        adContainer.findViewById<View>(R.id.remove_ads_container)!!
            .setOnClickListener { view -> handleRemoveAdsClick(context, view) }

        // The ad view must not have a parent yet, since addView throws when a child is already
        // attached elsewhere.
        adContainer.addView(nativeAdview)
        return adContainer
    }
}
