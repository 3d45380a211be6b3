/*
 * Maps an AdMob paid-event value plus its ResponseInfo into the shared AdsRevenueData model. The
 * JvmName gives Java callers a class named AdsRevenueDataAdMob.
 */
@file:JvmName("AdsRevenueDataAdMob")

package com.zenrolio.foundation.advertising.admob

import com.google.android.gms.ads.ResponseInfo
import app.revenue.AdsRevenueData
import app.revenue.AdType
import app.revenue.MediationNetworkType

/**
 * mediationNetwork is always GoogleAdMob. The network and instance fields are null when responseInfo is null
 * or no adapter loaded.
 */
public fun AdsRevenueData.Companion.fromResponse(
    valueMicros: Long,
    currencyCode: String,
    adUnitId: String,
    adType: AdType,
    placement: String? = null,
    responseInfo: ResponseInfo?,
): AdsRevenueData {
    // The loaded adapter's source name, ID and instance fields fill the monetization and ad source
    // values; the ?. chain turns a null response into nulls.
    val adapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
    // The three mediation fields are looked up by key in these extras and are null when the
    // response is null.
    val responseExtras = responseInfo?.responseExtras
    return AdsRevenueData(
        valueMicros = valueMicros,
        currencyCode = currencyCode,
        mediationNetwork = MediationNetworkType.GoogleAdMob,
        monetizationNetwork = adapterResponseInfo?.adSourceName,
        adUnitId = adUnitId,
        adType = adType,
        placement = placement,
        adSourceId = adapterResponseInfo?.adSourceId,
        adSourceInstanceName = adapterResponseInfo?.adSourceInstanceName,
        adSourceInstanceId = adapterResponseInfo?.adSourceInstanceId,
        mediationGroupName = responseExtras?.getString("mediation_group_name"),
        mediationABTestName = responseExtras?.getString("mediation_ab_test_name"),
        mediationABTestVariant = responseExtras?.getString("mediation_ab_test_variant"),
    )
}
