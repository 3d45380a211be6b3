/*
 * Turns a placement's show request into a showAd call on the matching native ad session in
 * NativeAdsManager, passing it a NativeAdShowListener. Each placement maps to one of two lazy
 * configurations, and their unit ids are the keys into the manager's sessions. shownAds keeps ad
 * info for each placement until onPlacementHidden closes it.
 */
package ads.nativeads

import app.ads.AdPlacement
import app.ads.NativeAdController
import app.ads.PlacementProvider
import com.zenrolio.foundation.advertising.admob.nativead.AdMobRemoteConfigNativeAdConfiguration
import com.zenrolio.foundation.advertising.provider.content.AdInfo
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewType
import adconfig.NativeAdSession
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.purchase2.PurchaseManager
import app.support2.LaunchChecker
import app.support.SharedHelpersAdIds
import java.util.EnumMap

class NativeAdControllerImpl(
    val userInfoProvider: LaunchChecker,
) : NativeAdController {

    /**
     * Null until it is assigned from outside; while it is null, showAd only records the placement.
     */
    var adsManager: NativeAdsManager? = null
    var pendingPlacement: AdPlacement? = null

    // The first commit's arguments here were garbled; the ids and remote-config keys are those of
    // the same configurations in DependencyFactory (cases 17 and 18).
    val smallAdConfiguration =
        lazy {
            AdMobRemoteConfigNativeAdConfiguration("ca-app-pub-0000000000000000/0000000000", remoteConfigKey = "native_id_image")
                .also { SharedHelpersAdIds.nativeImageId = it.adUnitId }
        }

    val mediumAdConfiguration =
        lazy {
            AdMobRemoteConfigNativeAdConfiguration("ca-app-pub-0000000000000000/0000000001", remoteConfigKey = "native_id_mixed")
                .also { SharedHelpersAdIds.nativeMixedId = it.adUnitId }
        }

    /**
     * There is no replay, so an event sent while nothing is subscribed is lost; the one extra
     * buffer slot keeps emit from suspending on a slow subscriber.
     */
    val adEvents = MutableSharedFlow<PlacementProvider>(extraBufferCapacity = 1)
    override val adEventsFlow = adEvents.asSharedFlow()

    val shownAds by lazy {
        EnumMap<AdPlacement, NativeAdDisplayInfo>(AdPlacement::class.java)
    }

    override fun showAd(placement: AdPlacement) {
        if (adsManager == null) {
            pendingPlacement = placement
            return
        }
        // Only STOPWATCH_PREFERENCES gets the medium template and the mixed configuration; every
        // other placement gets the small image one.
        val type =
            if (placement == AdPlacement.STOPWATCH_PREFERENCES) NativeAdViewType.TEMPLATE_MEDIUM else NativeAdViewType.TEMPLATE_SMALL

        val config =
            if (type == NativeAdViewType.TEMPLATE_SMALL) smallAdConfiguration.value else mediumAdConfiguration.value

        adsManager?.let { manager ->
            val listener = NativeAdShowListener(this, placement)
            // A paused manager or a remove-ads purchase ends the request through onError with
            // EmptyInfo before any session is touched.
            if (manager.paused) {
                listener.onError("Native ads is stopped.", AdInfo.EmptyInfo)
                return
            }
            if (PurchaseManager.getInstance().configuration.hasRemoveAds) {
                listener.onError("Already purchased", AdInfo.EmptyInfo)
                return
            }
            // A unit id with no session throws, a session of another type fails the cast, and a
            // null dispatcher makes the call do nothing.
            val adUnit = manager.adsByUnitId[config.adUnitId] as NativeAdSession?
                ?: throw RuntimeException("Unknown Ad unit ID!")
            adUnit.dispatcher?.showAd(listener)
        }
    }

    override fun onPlacementHidden(placement: AdPlacement) {
        // The ad is closed before its entry is removed; a placement with no entry is a no-op.
        shownAds[placement]?.adInfo?.onAdClosed()
        shownAds.remove(placement)
    }
}
