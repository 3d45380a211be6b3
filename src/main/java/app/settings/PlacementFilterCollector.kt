/*
 * Wraps a downstream FlowCollector and forwards only values whose placement is in the given list,
 * dropping the rest.
 */
package app.settings

import app.ads.AdPlacement
import app.ads.PlacementProvider
import kotlinx.coroutines.flow.FlowCollector

internal class PlacementFilterCollector(
    private val downstream: FlowCollector<PlacementProvider>,
    private val placements: List<AdPlacement>,
) : FlowCollector<PlacementProvider> {

    override suspend fun emit(value: PlacementProvider) {
        // Membership is a linear equals scan, so an empty list drops every value.
        if (value.placement in placements) {
            downstream.emit(value)
        }
    }
}
