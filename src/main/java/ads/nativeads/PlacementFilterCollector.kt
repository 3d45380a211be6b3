/*
 * Forwards a PlacementProvider event only while the placement is shown and the event names that
 * placement or NON_SPECIFIED; it drops every other event.
 */
package ads.nativeads

import app.ads.AdPlacement
import app.ads.PlacementProvider
import kotlinx.coroutines.flow.FlowCollector

class PlacementFilterCollector(
    private val upstream: FlowCollector<Any>,
    private val placementState: NativeAdPlacement,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val event = value as PlacementProvider

        if (placementState.isShown &&
            (event.placement == placementState.getPlacement() ||
                    event.placement == AdPlacement.NON_SPECIFIED)
        ) {
            upstream.emit(value)
        }
    }
}
