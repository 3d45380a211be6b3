package ads.nativeads

import app.ads.AdPlacement
import ads.NativeAdController
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import qa.E_2
import qa.F0
import qa.G_2

class NativeAdPlacement(
    private val placement: AdPlacement,
    private val controller: NativeAdController,
) {

    fun getPlacement(): AdPlacement {
        return placement
    }

    var isShown: Boolean = false
    var isPreloaded: Boolean = false

    // Events
    val adInfoState = MutableStateFlow<NativeAdInfo?>(null)
    val adInfoFlow =
        adInfoState.asStateFlow()

    /**
     * The steps run in order: subscribe to controller events, filter by placement, observe, then
     * store ad info. The controller must be a NativeAdControllerImpl, or the cast throws.
     */
    val placementEvents = run {
        val controllerEvents = (controller as NativeAdControllerImpl).adEventsFlow
        val subscribedEvents = G_2(ControllerEventsAction(this, null), controllerEvents)
        // keeps only events for this placement while it is shown
        val filteredEvents = object : Flow<Any> {
            override suspend fun collect(collector: FlowCollector<Any>) {
                subscribedEvents.collect(PlacementFilterCollector(collector, this@NativeAdPlacement))
            }
        }
        val observedEvents = F0(filteredEvents, FilteredEventsAction(this, null))
        // stores the event's ad info and passes Unit on
        val adInfoUpdates = object : Flow<Any> {
            override suspend fun collect(collector: FlowCollector<Any>) {
                observedEvents.collect(AdInfoUpdateCollector(collector, this@NativeAdPlacement))
            }
        }
        E_2(adInfoUpdates, AdInfoUpdatesAction(this, null))
    }

    fun hideAd() {
        controller.onPlacementHidden(placement)
        adInfoState.update { null }
    }

    fun updateShown(isShown: Boolean) {
        if (isShown) {
            (controller as NativeAdControllerImpl).shownAds[placement]?.let {
                // onAdShown fires once per stored entry. The entry is replaced with shown = true
                // before the callback.
                if (!it.shown) {
                    controller.shownAds[placement] = NativeAdDisplayInfo(it.adInfo, true)
                    it.adInfo.onAdShown()
                }
            }
        } else {
            // Becoming hidden closes the ad and clears adInfoState, then asks for a new ad for the
            // same placement.
            hideAd()
            controller.showAd(placement)
        }
    }
}
