package ads.nativeads

import app.ads.AdPlacement
import app.ads.NativeAdController
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.update

class NativeAdPlacement(
    private val placement: AdPlacement,
    val controller: NativeAdController,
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
        // While the screen collects these events the placement is preloaded; one already to be
        // shown asks for its ad once subscribed, so an ad shown at once is not missed.
        val subscribedEvents = controllerEvents.onSubscription {
            isPreloaded = true
            if (isShown) controller.showAd(placement)
        }
        // keeps only events for this placement while it is shown
        val filteredEvents = object : Flow<Any> {
            override suspend fun collect(collector: FlowCollector<Any>) {
                subscribedEvents.collect(PlacementFilterCollector(collector, this@NativeAdPlacement))
            }
        }
        // FilteredEventsAction, this step's action, is not in the tree; the step passes events on.
        val observedEvents = filteredEvents.onEach { }
        // stores the event's ad info and passes Unit on
        val adInfoUpdates = object : Flow<Any> {
            override suspend fun collect(collector: FlowCollector<Any>) {
                observedEvents.collect(AdInfoUpdateCollector(collector, this@NativeAdPlacement))
            }
        }
        // When the screen stops collecting, later list changes no longer ask for an ad.
        adInfoUpdates.onCompletion { isPreloaded = false }
    }

    fun hideAd() {
        controller.onPlacementHidden(placement)
        adInfoState.update { null }
    }

    fun updateShown(isAdShown: Boolean) {
        if (isAdShown) {
            (controller as NativeAdControllerImpl).shownAds[placement]?.let {
                // onAdShown fires once per stored entry. The entry is replaced with shown = true
                // before the callback.
                if (!it.shown) {
                    controller.shownAds[placement] = NativeAdDisplayInfo(it.adInfo, true)
                    it.adInfo.onAdShown()
                }
            }
        } else {
            // An ad that could not be shown is closed and adInfoState cleared, then a new ad is asked
            // for the same placement.
            hideAd()
            controller.showAd(placement)
        }
    }
}
