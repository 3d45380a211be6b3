package app.revenue

/**
 * Optional fields are sent only for their matching mediation network: group and A/B test fields
 * for GoogleAdMob, creative and DSP fields for AppLovinMAX.
 */
data class AdsRevenueData(
    /**
     * Value in micros. E.g., 11400 = 0.011400 in units of currencyCode
     */
    val valueMicros: Long,
    val currencyCode: String,
    val mediationNetwork: MediationNetworkType,
    /**
     * monetization network name (e.g., Chartboost, Vungle). Optional. If null, mediationNetwork.networkName is used.
     */
    val monetizationNetwork: String?,
    val adUnitId: String,
    val adType: AdType,
    val placement: String? = null,
    val adSourceId: String? = null,
    val adSourceInstanceName: String? = null,
    val adSourceInstanceId: String? = null,
    val mediationGroupName: String? = null,
    val mediationABTestName: String? = null,
    val mediationABTestVariant: String? = null,
    val creativeId: String? = null,
    val dspName: String? = null,
    val dspId: String? = null,
) {
    companion object
}
