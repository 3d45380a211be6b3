/*
 * Stores the ad info of a NativeAdShow event in the placement's adInfoState, or null for any other
 * event, then emits Unit downstream.
 */
package ads.nativeads

import app.ads.NativeAdShow
import app.ads.PlacementProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class AdInfoUpdateCollector(
    private val downstream: FlowCollector<Any>,
    private val placementState: NativeAdPlacement,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val event = value as PlacementProvider

        val adInfo = (event as? NativeAdShow)?.nativeAdInfo
        placementState.adInfoState.update { adInfo }
        downstream.emit(Unit)
    }
}
