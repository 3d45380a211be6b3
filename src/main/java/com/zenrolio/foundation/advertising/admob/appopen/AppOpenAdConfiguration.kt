/*
 * Holds the ad unit ID and the minimum seconds between app-open ad shows.
 */
package com.zenrolio.foundation.advertising.admob.appopen

data class AppOpenAdConfiguration(
    val adUnitId: String,
    val frequencyCapSeconds: Int = DEFAULT_FREQ_CAP_SECONDS
) {
    companion object {
        const val DEFAULT_FREQ_CAP_SECONDS = 60
    }
}
