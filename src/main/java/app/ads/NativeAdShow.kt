/*
 * Pairs a native ad's info with an ad placement and reports that placement through the
 * PlacementProvider interface.
 */
package app.ads

import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo

data class NativeAdShow(
    val nativeAdInfo: NativeAdInfo,
    private val placement: AdPlacement,
) : PlacementProvider {

    override fun getPlacement(): AdPlacement = placement

    override fun toString(): String = "Show(nativeAdInfo=$nativeAdInfo, placement=$placement)"
}
