/*
 * Checks that the interstitial unit last shown is kept, with its time, in
 * InterstitialAdPreferences. It also checks that this unit holds back the other unit for four
 * minutes, even for a new InterstitialAdController. Each controller gets both units started on one
 * activity through startAds before it is asked to show. The logger only records event names, so
 * the test can tell whether the timer-stop display was reported.
 */
package timer.ads

import android.app.Activity
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.ads.AdPlacement
import app.analytics.EventBuilder
import app.blackfriday.ChainTestApplication
import app.compat.EventLogger
import app.purchase2.PurchaseManager
import app.support2.LaunchChecker
import com.zenrolio.foundation.android.ApplicationDelegateBase1
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import platform.PlatformSpecific

@RunWith(RobolectricTestRunner::class)
@Config(application = ChainTestApplication::class)
class InterstitialAdControllerTest {
    private val app = ApplicationProvider.getApplicationContext<ChainTestApplication>()
    /**
     * Names of logged events, in order; their parameters are never built.
     */
    private val events = mutableListOf<String>()
    private val logger = object : EventLogger {
        override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
            events += name
        }
    }
    private val launches = object : LaunchChecker {
        // Read from the application's launch tracker on each call.
        override fun getLaunchCount() = app.launchTracker.launchCount
        override fun isFirstInstalledVersion() = false
    }

    @After
    fun tearDown() {
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
    }

    /** Starts both units on the ads stand-in, as TimerAdsActivity does, and lets them load. */
    private fun startAds(controller: InterstitialAdController, activity: Activity) {
        // Both configs must already be set, or the !! throws; one MultiAdMobInterstitial holds an
        // ad per unit id.
        val interstitials = MultiAdMobInterstitial(
            arrayOf(controller.defaultAdConfig.value!!, controller.postitialAdConfig.value!!))
        controller.adMobInterstitials = interstitials
        // Each ad gets the activity it shows on and is marked not stopped before start is called.
        interstitials.adsByUnitId.values.forEach {
            it.activity = activity
            it.isStopped = false
            it.start()
        }
        // Running the looper lets the ads' loads finish before the test shows one.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aShownUnitBlocksOtherUnitsForFourMinutesAcrossARestart() {
        dropCrashHandlerLoop()
        // The device is online, so the ads stand-in is asked for ads.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An active network that reports internet capability.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Six process starts go through the application delegate before the controller is made.
        repeat(6) { ApplicationDelegateBase1(app).onStart(ProcessLifecycleOwner.get()) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = InterstitialAdController(logger, InterstitialAdPreferences(app), launches)
        startAds(controller, activity)
        val defaultUnit = controller.defaultAdConfig.value!!.adUnitId

        controller.showInterstitial(AdPlacement.NON_SPECIFIED)
        shadowOf(Looper.getMainLooper()).idle()
        // With no earlier unit stored, NON_SPECIFIED shows the default unit.
        assertEquals(defaultUnit, controller.lastShownAd.adUnit)

        // After a restart the stored unit still holds back the postitial unit for 4 minutes.
        val restarted = InterstitialAdController(logger, InterstitialAdPreferences(app), launches)
        // The new controller reads the last shown unit back from the stored preferences.
        assertEquals(defaultUnit, restarted.lastShownAd.adUnit)
        startAds(restarted, activity)
        restarted.showInterstitial(AdPlacement.LIST_ITEM_TIMER_STOP)
        shadowOf(Looper.getMainLooper()).idle()
        // Within the four minutes, the timer-stop placement shows nothing: the last unit stays the
        // default one and no event is logged.
        assertEquals(defaultUnit, restarted.lastShownAd.adUnit)
        assertTrue(events.isEmpty())

        // Once the 4 minutes have passed, the timer-stop placement shows its postitial.
        InterstitialAdPreferences(app).lastShownInterTimestamp = System.currentTimeMillis() - 240_000L
        val later = InterstitialAdController(logger, InterstitialAdPreferences(app), launches)
        startAds(later, activity)
        later.showInterstitial(AdPlacement.LIST_ITEM_TIMER_STOP)
        shadowOf(Looper.getMainLooper()).idle()
        // A unit other than the default one is now shown, and its display event is logged once.
        assertNotEquals(defaultUnit, later.lastShownAd.adUnit)
        assertEquals(listOf("InterstitialAdsTimerStopDisplay"), events)
    }
}
