/*
 * Configures a native ad with a fixed ad unit id and an expiry in seconds. It creates ad units
 * that carry the remove-ads flag and the remove-ads text resource.
 */
package com.zenrolio.foundation.advertising.admob.nativead

import adconfig.AdConfiguration
import android.content.Context
import com.zenrolio.foundation.advertising.admob.R
import com.zenrolio.foundation.advertising.provider.content.NativeAdUnit

public open class AdMobNativeAdConfiguration constructor(
    adUnitId: String,
    expireSeconds: Int = 3000,
    private val showRemoveAds: Boolean = false,
    private val removeAdsText: Int = R.string.localization_upgrade
) : AdConfiguration(adUnitId, expireSeconds) {

    /**
     * The anonymous subclass supplies adUnitId through a getter, so every read goes back to this
     * configuration's id.
     */
    override fun createAdUnit(context: Context): NativeAdUnit =
        object : AdMobNativeAdUnit(context, showRemoveAds, removeAdsText) {
            override val adUnitId: String
                get() = this@AdMobNativeAdConfiguration.adUnitId
        }
}
