/*
 * Shows a native ad in a list row: each bind clears the row's container and asks the item's ad
 * info for a view built with the timer-list placement config. It attaches that view when one comes
 * back, and the callback reports whether an ad was shown.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import com.zenrolio.timerplus.ui.timer.list.item.LifecycleAwareViewHolder

import nativeads.NativeAdItem

import adconfig.NativeAdConfigs

import adplacement.NativeAdPlacement

class NativeItemViewHolder(
    private val adContainer: FrameLayout,
    lifecycleOwner: LifecycleOwner,
    private val onNativeAdShown: (Boolean) -> Unit
) : LifecycleAwareViewHolder(adContainer, lifecycleOwner.lifecycle) {

    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    fun bindNativeAd(item: NativeAdItem) {
        val nativeAdInfo = item.nativeAdInfo
        // Clearing first keeps a recycled row from stacking an earlier ad's view beside the new
        // one.
        adContainer.removeAllViews()
        val adInfo = nativeAdInfo.getNativeAdViewWrapper(
            NativeAdConfigs.createConfig(
                NativeAdPlacement.TIMER_LIST_ITEM,
                adContainer.context
            )
        )
        if (adInfo != null) {
            val view = adInfo.adView
            adContainer.addView(view as View)
            onNativeAdShown(true)
        } else {
            // With no ad view, the container stays empty and false is reported.
            onNativeAdShown(false)
        }
    }
}
