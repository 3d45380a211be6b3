package app.ads

import kotlinx.coroutines.flow.SharedFlow

/**
 * Requests native ads for the screens' placements and tells them what to show.
 */
interface NativeAdController {
    /** What the placements are to show: a [NativeAdShow] for one placement, or [HidePlacement]. */
    val adEventsFlow: SharedFlow<PlacementProvider>

    fun showAd(placement: AdPlacement)

    fun onPlacementHidden(placement: AdPlacement)
}
