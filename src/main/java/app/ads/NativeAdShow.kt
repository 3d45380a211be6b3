package app.ads

import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo

data class NativeAdShow(
    val nativeAdInfo: NativeAdInfo,
    override val placement: AdPlacement,
) : PlacementProvider {

    /**
     * Overrides the data-class default so the printed name reads as Show.
     */
    override fun toString(): String = "Show(nativeAdInfo=$nativeAdInfo, placement=$placement)"
}
