@file:JvmName("AdsRevenueDataAdMob")

package com.zenrolio.foundation.advertising.admob

import com.google.android.gms.ads.ResponseInfo
import app.revenue.AdRevenueData
import app.revenue.AdType
import app.revenue.MediationNetworkType

/**
 * networkType is always ADMOB. The network and instance fields are null when responseInfo is null
 * or no adapter loaded.
 */
public fun AdRevenueData.Companion.fromResponse(
    valueMicros: Long,
    currencyCode: String,
    adUnitId: String,
    adType: AdType,
    placement: String? = null,
    responseInfo: ResponseInfo?,
): AdRevenueData {
    val adapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
    val responseExtras = responseInfo?.responseExtras
    return AdRevenueData(
        valueMicros = valueMicros,
        currencyCode = currencyCode,
        networkType = MediationNetworkType.ADMOB,
        networkName = adapterResponseInfo?.adSourceName,
        adUnitId = adUnitId,
        adType = adType,
        placement = placement,
        networkId = adapterResponseInfo?.adSourceId,
        networkInstanceName = adapterResponseInfo?.adSourceInstanceName,
        networkInstanceId = adapterResponseInfo?.adSourceInstanceId,
        mediationGroupName = responseExtras?.getString("mediation_group_name"),
        mediationAbTestName = responseExtras?.getString("mediation_ab_test_name"),
        mediationAbTestVariant = responseExtras?.getString("mediation_ab_test_variant"),
    )
}
