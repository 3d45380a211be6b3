package ads.nativeads

import app.ads.AdPlacement
import app.ads.NativeAdShow
import com.zenrolio.foundation.advertising.provider.content.AdInfo
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.foundation.advertising.provider.content.OnAdShowListener
import logging.LogLevel
import logging.LoggerFactory

/**
 * Hands a native ad the dispatcher shows to the placement that asked for it: the controller keeps
 * it as not yet seen and tells the placements to draw it.
 */
class NativeAdShowListener(
    private val controller: NativeAdControllerImpl,
    private val placement: AdPlacement,
) : OnAdShowListener {

    override fun onDisplay(adInfo: AdInfo) {
        val nativeAdInfo = adInfo as NativeAdInfo
        controller.shownAds[placement] = NativeAdDisplayInfo(nativeAdInfo, false)
        controller.adEvents.tryEmit(NativeAdShow(nativeAdInfo, placement))
    }

    override fun onDismiss(adInfo: AdInfo) {
    }

    override fun onError(errorMessage: String, adInfo: AdInfo?) {
        logger.info("Native ad for ${placement.placementName} not shown: $errorMessage")
    }

    private companion object {
        val logger = LoggerFactory.create("NativeAdShowListener", LogLevel.Info)
    }
}
