/*
 * Lets a test make NativeAdControllerImpl treat a placement as showing a given view, without
 * loading anything.
 */
package ads.nativeads

import android.view.View
import app.ads.AdPlacement
import com.zenrolio.foundation.advertising.provider.content.INativeAdViewWrapper
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.foundation.advertising.provider.content.NativeAdUnit
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewConfig
import logging.LogLevel
import logging.LoggerFactory

/** The controller shows [placement] a loaded ad, as after a unit's display; [ad] stands for the network's view. */
fun NativeAdControllerImpl.showTestAd(placement: AdPlacement, ad: View) {
    // A unit that reports itself loaded, does nothing when asked to load, and returns the given
    // view for any config.
    val unit = object : NativeAdUnit(LoggerFactory.create("TestNativeAd", LogLevel.Info)) {
        override fun getName() = "TestNativeAd"
        override fun internalLoadAd() {}
        override fun isAdLoaded() = true
        override fun getAdViewWrapper(config: NativeAdViewConfig) = INativeAdViewWrapper { ad }
    }
    // The controller learns of the ad through the listener's onDisplay, given this unit's
    // NativeAdInfo.
    NativeAdShowListener(this, placement).onDisplay(NativeAdInfo(unit))
}
