package ads.nativeads

import app.ads.AdPlacement
import app.ads.NativeAdController

/**
 * Makes a screen's [NativeAdPlacement] over the app's native ad controller.
 */
class NativeAdDelegateFactory(private val controller: NativeAdController) {

    fun create(placement: AdPlacement): NativeAdPlacement = NativeAdPlacement(placement, controller)
}
