/*
 * Holds process-wide ad sound settings and fixed ad unit ID constants in a singleton. The volume
 * and mute setters always store the value, but pass it to MobileAds only while adMobInitialized is
 * true.
 */
package com.zenrolio.foundation.advertising.admob

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.ResponseInfo

object AdMobAdProvider {
    internal var adMobInitialized: Boolean = false

    internal var appVolume: Float = 1.0f
    internal var appMuted: Boolean = true

    const val TEST_BANNER_ID: String = "ca-app-pub-3940256099942544/9214589741"
    const val TEST_INTERSTITIAL_ID: String = "ca-app-pub-3940256099942544/1033173712"
    const val TEST_APP_OPEN_ID: String = "ca-app-pub-3940256099942544/9257395921"
    const val TEST_NATIVE_ID: String = "ca-app-pub-3940256099942544/2247696110"
    const val TEST_NATIVE_VIDEO_ID: String = "ca-app-pub-3940256099942544/1044960115"

    const val TEST_REWARDED_ID: String = "ca-app-pub-3940256099942544/5224354917"

    @JvmStatic
    fun getAdapterName(info: ResponseInfo): String {
        // Keeps only the simple class name, so a.b.FooAdapter becomes FooAdapter. A null adapter
        // name gives "AdMobAdapter".
        return info.mediationAdapterClassName?.substringAfterLast('.') ?: "AdMobAdapter"
    }
    fun setAppVolume(volume: Float) {
        appVolume = volume
        if (adMobInitialized) {
            // runCatching swallows any SDK exception, so the stored value stays set even if
            // passing it on fails.
            runCatching { MobileAds.setAppVolume(volume) }
        }
    }

    fun setAppMuted(muted: Boolean) {
        appMuted = muted
        if (adMobInitialized) {
            runCatching { MobileAds.setAppMuted(muted) }
        }
    }
}
