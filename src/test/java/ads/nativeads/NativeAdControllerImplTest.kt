/*
 * Runs NativeAdControllerImpl under Robolectric with the test application and checks how placement
 * requests wait, are shown and stop. The first test makes the active network look online and
 * collects adEventsFlow into a list. It then asks for placements before any ads manager exists.
 * Next it builds a NativeAdsManager and starts its dispatchers by hand, idling the main looper so
 * the units load, and asks again. Last it installs a PurchaseManager with remove-ads. The second
 * test checks the ad unit ids the small and medium configurations start with, and the id the small
 * one moves to once remote config answers. tearDown resets the shared purchase, sales and platform
 * singletons between tests.
 */
package ads.nativeads

import android.content.Context
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads.AdPlacement
import app.ads.NativeAdShow
import app.ads.PlacementProvider
import app.blackfriday.ChainTestApplication
import app.purchase2.PromotionUi
import app.purchase2.PurchaseManager
import app.support2.LaunchChecker
import com.zenrolio.foundation.advertising.admob.nativead.AdMobNativeAdUnit
import com.zenrolio.foundation.advertising.provider.content.NativeAdsDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nativeunits.NativeAdRequestHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import platform.PlatformSpecific

@RunWith(RobolectricTestRunner::class)
@Config(application = ChainTestApplication::class)
class NativeAdControllerImplTest {
    /**
     * The application Robolectric creates from the Config annotation, typed as the test
     * application class.
     */
    private val app = ApplicationProvider.getApplicationContext<ChainTestApplication>()
    /**
     * Both tests build their controller with this checker, which reports a launch count of 4 and a
     * version that is not the first installed one.
     */
    private val launches = object : LaunchChecker {
        override fun getLaunchCount() = 4
        override fun isFirstInstalledVersion() = false
    }

    @org.junit.Before
    fun setUp() {
        dropCrashHandlerLoop()
        // The remote-config ad units read the app's preferences, which the application attaches.
        settings.AppLovinBridge.attach(app)
    }

    @After
    fun tearDown() {
        // Reset after each test, so the PurchaseManager with remove-ads that the first test
        // installs does not carry into later tests.
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
    }

    @Test
    fun aPlacementWaitsForTheAdsThenGetsTheStandInAdUnlessAdsWereBought() {
        dropCrashHandlerLoop()
        // The active network is given the internet capability before the controller is created.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        val controller = NativeAdControllerImpl(launches)
        val events = mutableListOf<PlacementProvider>()
        // With Unconfined, launch starts the collector at once on this thread, so it is already
        // listening before the first showAd call.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        scope.launch { controller.adEventsFlow.collect { events += it } }

        // Before the ads start, only the last request waits.
        controller.showAd(AdPlacement.TIMER_PREFERENCES)
        // The SETTINGS request replaces the earlier TIMER_PREFERENCES one as pendingPlacement, and
        // nothing has been emitted yet.
        controller.showAd(AdPlacement.SETTINGS)
        assertEquals(AdPlacement.SETTINGS, controller.pendingPlacement)
        assertTrue(events.isEmpty())

        // The units start as TimerAdsActivity starts them, and load from the ads stand-in.
        val manager = NativeAdsManager(controller.smallAdConfiguration.value, controller.mediumAdConfiguration.value)
        controller.adsManager = manager
        // Each session in adsByUnitId gets a dispatcher wrapped around a NativeAdRequestHandler
        // and is started; the idle that follows runs the work this posts to the main looper.
        for (session in manager.adsByUnitId.values) {
            val dispatcher = NativeAdsDispatcher(NativeAdRequestHandler(session, app), session.requestParams,
                session.dispatcherFlag, session.usageLogger)
            session.dispatcher = dispatcher
            dispatcher.start()
        }
        shadowOf(Looper.getMainLooper()).idle()

        // With ads loaded, the same placement yields exactly one NativeAdShow, whose ad info
        // matches the entry recorded in shownAds.
        controller.showAd(AdPlacement.SETTINGS)
        val shown = events.single() as NativeAdShow
        assertEquals(AdPlacement.SETTINGS, shown.placement)
        assertEquals(shown.nativeAdInfo, controller.shownAds[AdPlacement.SETTINGS]!!.adInfo)
        // Hiding the placement removes its shownAds entry.
        controller.onPlacementHidden(AdPlacement.SETTINGS)
        assertNull(controller.shownAds[AdPlacement.SETTINGS])

        // Once remove-ads is bought, no native ad is shown any more.
        shadowOf(Looper.getMainLooper()).idle()
        // The new manager reuses the old client and storage, and its configuration delegates to
        // the old one except that hasRemoveAds is true.
        val purchases = PurchaseManager.getInstance()
        PurchaseManager.sharedInstance = PurchaseManager(purchases.client, purchases.storage,
            object : PromotionUi by purchases.configuration {
                override val hasRemoveAds = true
            })
        // After the purchase this request adds no event, so the count stays at the one earlier
        // show.
        controller.showAd(AdPlacement.STOPWATCH_PREFERENCES)
        assertEquals(1, events.size)
        // Cancelling the scope stops the collector launched above.
        scope.cancel()
    }

    @Test
    fun theUnitsTakeTheIdAnEarlierFetchStoredUntilRemoteConfigAnswersWithItsDefault() {
        // An earlier start's fetch stored an id under the small template's key.
        preferences.AppPreferences().putString("native_id_image", "ca-app-pub-0000000000000000/0000000009")

        // The small unit takes the id written to preferences above, while the medium unit keeps
        // its own built-in id.
        val controller = NativeAdControllerImpl(launches)
        val small = controller.smallAdConfiguration.value.createAdUnit(app) as AdMobNativeAdUnit
        val medium = controller.mediumAdConfiguration.value.createAdUnit(app) as AdMobNativeAdUnit
        assertEquals("ca-app-pub-0000000000000000/0000000009", small.adUnitId)
        assertEquals("ca-app-pub-0000000000000000/0000000001", medium.adUnitId)

        // Remote config (its stand-in) has no value for the key: the unit's own id answers.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (small.adUnitId == "ca-app-pub-0000000000000000/0000000000") break
            Thread.sleep(20)
        }
        // If the loop ran out, this assertion reports the id the unit still held.
        assertEquals("ca-app-pub-0000000000000000/0000000000", small.adUnitId)
    }
}
