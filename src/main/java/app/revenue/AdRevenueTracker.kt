/*
 * Sends each ad impression to the app's analytics as a da_ad_impression event. While a third-party
 * listener is registered, it also sends the impression to AppsFlyer as ad revenue.
 * trackAdImpression builds the event parameter by parameter through a private put helper that
 * drops null values, and converts micros to a decimal amount for both destinations. Which extra
 * fields are added depends on the mediation network: AdMob adds mediation group and A/B test
 * fields, and AppLovin MAX adds creative and DSP fields. Only the emptiness of the listeners list
 * is checked here.
 */
package app.revenue

import app.analytics.Analytics
import app.analytics.EventBuilder
import analytics.appsflyer.AdsConfigWrapper
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork

/**
 * A singleton, so listeners is shared by every caller in the process.
 */
object AdRevenueTracker {
    // Received Ad observers for third party integration
    val listeners: MutableList<AdsConfigWrapper> = ArrayList()

    /**
     * Tracks ad revenue for analytics and third-party integrations.
     * @param revenueData The ad revenue data including value, network, and ad details.
     */
    fun trackAdImpression(revenueData: AdsRevenueData) {

        Analytics.logEvent(
            Analytics.createEvent(
                "da_ad_impression",
            ) {
                // When this is null, the key is left out of the event rather than defaulting to
                // the mediation network name, unlike the AppsFlyer call below.
                revenueData.monetizationNetwork?.let {
                    put(
                        value = it,
                        key = "ad_monetization_network",
                    )
                }
                // Dividing by a Double gives a fractional amount: 11400 becomes 0.0114 in units of
                // currencyCode, where dividing by a Long would truncate to 0.
                put(
                    value = revenueData.valueMicros / 1_000_000.0,
                    key = "ad_value_usd",
                )
                put(
                    value = revenueData.currencyCode,
                    key = "ad_currency_code",
                )
                put(
                    value = revenueData.adUnitId,
                    key = "ad_unit_id",
                )
                put(
                    value = revenueData.adType.label,
                    key = "ad_type",
                )
                // placement is nullable, so put omits ad_placement when it is null.
                put(
                    value = revenueData.placement,
                    key = "ad_placement",
                )
                revenueData.adSourceId?.let {
                    put(
                        value = it,
                        key = "ad_source_id",
                    )
                }
                revenueData.adSourceInstanceName?.let {
                    put(
                        value = it,
                        key = "ad_source_instance_name",
                    )
                }
                revenueData.adSourceInstanceId?.let {
                    put(
                        value = it,
                        key = "ad_source_instance_id",
                    )
                }
                // Each branch adds only the fields its mediation network supplies; fields set for
                // the other network are ignored, for example creativeId with GoogleAdMob.
                when (revenueData.mediationNetwork) {
                    MediationNetworkType.GoogleAdMob -> {
                        revenueData.mediationGroupName?.let {
                            put(
                                value = it,
                                key = "ad_mediation_group_name",
                            )
                        }
                        revenueData.mediationABTestName?.let {
                            put(
                                value = it,
                                key = "ad_mediation_ab_test_name",
                            )
                        }
                        revenueData.mediationABTestVariant?.let {
                            put(
                                value = it,
                                key = "ad_mediation_ab_test_variant",
                            )
                        }
                    }
                    MediationNetworkType.AppLovinMAX -> {
                        revenueData.creativeId?.let {
                            put(
                                value = it,
                                key = "ad_creative_id",
                            )
                        }
                        revenueData.dspName?.let {
                            put(
                                value = it,
                                key = "ad_dsp_name",
                            )
                        }
                        revenueData.dspId?.let {
                            put(
                                value = it,
                                key = "ad_dsp_id",
                            )
                        }
                    }
                }
            },
        )

        // The monetization network name falls back to the mediation network's name. AppsFlyer
        // therefore always gets a name, even when the event above omits ad_monetization_network.
        // Sent once, and only while a third-party listener is registered.
        if (listeners.isNotEmpty()) {
            val monetizationNetworkName =
                revenueData.monetizationNetwork ?: revenueData.mediationNetwork.networkName
            // The revenue value uses the same micros conversion as the event, so both destinations
            // report equal amounts.
            AppsFlyerLib.getInstance().logAdRevenue(
                AFAdRevenueData(
                    monetizationNetworkName,
                    when (revenueData.mediationNetwork) {
                        // Maps the app's enum to AppsFlyer's MediationNetwork; since this when is
                        // an argument expression, adding an enum value requires a branch here.
                        MediationNetworkType.GoogleAdMob -> MediationNetwork.GOOGLE_ADMOB
                        MediationNetworkType.AppLovinMAX -> MediationNetwork.APPLOVIN_MAX
                    },
                    revenueData.currencyCode,
                    revenueData.valueMicros / 1_000_000.0,
                ),
                // Additional parameters
                mutableMapOf<String, Any>(
                    "ad_unit" to revenueData.adUnitId,
                    "ad_type" to revenueData.adType.label,
                ).apply {
                    // Added only when present, so the map never holds a null value.
                    revenueData.placement?.let { put("placement", it) }
                },
            )
        }
    }
}

/** Adds one parameter; a null value is left out, as the optional fields above are. */
private fun EventBuilder.put(value: Any?, key: String) {
    if (value != null) {
        add(param(key, value))
    }
}
