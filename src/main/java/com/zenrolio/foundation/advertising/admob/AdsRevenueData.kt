/*
 * Carries one ad revenue amount in micros, its currency and networks.
 */
package com.zenrolio.foundation.advertising.admob

internal data class AdsRevenueData(
    val valueMicros: Long,
    val currencyCode: String,
    val mediationNetwork: String,
    val monetizationNetwork: String?,
)
