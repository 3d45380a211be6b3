/*
 * No-ads activity base that starts AppsFlyer tracking once ZenrolioNoAdsActivity has handled a
 * consent status. The parent's handling runs first, and any status outside the three settled ones
 * leaves tracking untouched.
 */
package com.zenrolio.foundation.analytics.appsflyer.activity

import android.os.Bundle
import androidx.annotation.LayoutRes
import analytics.appsflyer.AppsFlyerManager
import app.consent.ConsentLoadStatus
import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioNoAdsActivity

open class AppsFlyerZenrolioNoAdsActivity @JvmOverloads constructor(
    @LayoutRes contentLayoutId: Int = 0,
) : ZenrolioNoAdsActivity(contentLayoutId) {

    final override fun handleConsentReason(reason: ConsentLoadStatus, hasAds: Boolean) {
        super.handleConsentReason(reason, hasAds)
        // Tracking starts once consent is settled for it, as in AppsFlyerZenrolioAdsActivity.
        when (reason) {
            ConsentLoadStatus.NOT_REQUIRED, ConsentLoadStatus.CONSENT_GRANTED, ConsentLoadStatus.ALREADY_REQUESTED ->
                AppsFlyerManager.getInstance().initialize(this)
            else -> Unit
        }
    }

    /**
     * Final and only delegating, so subclasses cannot override onCreate from here on.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
