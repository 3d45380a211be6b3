/*
 * Ads-enabled activity base that starts AppsFlyer tracking from the consent outcome reported by
 * ZenrolioAdsActivity. handleAdsReason lets the parent act first, initializes AppsFlyerManager for
 * the three settled statuses, then calls onConsentUpdated. When ads are reported absent,
 * onAdsStateChanged passes this activity to AppsFlyerManager.onActivityCreated.
 */
package com.zenrolio.foundation.analytics.appsflyer.activity

import android.os.Bundle
import androidx.annotation.LayoutRes
import analytics.appsflyer.AppsFlyerManager
import app.consent.ConsentLoadStatus
import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioAdsActivity

abstract class AppsFlyerZenrolioAdsActivity @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0,
) : ZenrolioAdsActivity(contentLayoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onAdsStateChanged(hasAds: Boolean) {
        if (!hasAds) {
            AppsFlyerManager.getInstance().onActivityCreated(this)
        }
    }

    final override fun handleAdsReason(reason: ConsentLoadStatus, hasAds: Boolean) {
        super.handleAdsReason(reason, hasAds)
        when (reason) {
            // Tracking starts once consent is settled for it.
            ConsentLoadStatus.NOT_REQUIRED, ConsentLoadStatus.CONSENT_GRANTED, ConsentLoadStatus.ALREADY_REQUESTED ->
                AppsFlyerManager.getInstance().initialize(this)
            else -> Unit
        }
        // Runs for every reason, including ones that left tracking uninitialized.
        onConsentUpdated()
    }

    /**
     * Runs after each consent answer has been handled (ads and tracking settled).
     */
    open fun onConsentUpdated() {}

    /**
     * Fixed to true and final, so subclasses cannot change it.
     */
    final override val hasAds = true
}
