/*
 * Runs one interstitial unit of MultiAdMobInterstitial through load, show and close under
 * ChainTestApplication. The test marks the network as online, sets up a host activity and starts
 * the unit's session, which loads an ad with no frequency cap pending. Showing through
 * InterstitialAdShowListener opens a dialog, starts the 60-second cap and clears the loaded flag.
 * Clicking the dialog's Close button then loads the next ad. tearDown resets the static purchase
 * manager, the sales and the platform instance.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial

import android.app.Dialog
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.widget.Button
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.blackfriday.ChainTestApplication
import app.purchase2.PurchaseManager
import ads.interstitial.LoggingInterstitialAdShowListener
import com.zenrolio.foundation.advertising.admob.interstitial.AdMobInterstitialAdConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import platform.PlatformSpecific
import timer.ads.MultiAdMobInterstitial

/**
 * Sets an AppCompat theme before super.onCreate, which AppCompatActivity needs in order to build
 * its views and dialogs.
 */
class InterstitialHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ChainTestApplication::class)
class BaseInterstitialAdsTest {

    @After
    fun tearDown() {
        // Clears the static state left by the test and the application, so the next test starts
        // without it.
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
    }

    @Test
    fun aStartedUnitShowsItsAdThenHoldsTheFrequencyCapAndLoadsTheNext() {
        // Has to run before the first idle of the main looper.
        dropCrashHandlerLoop()
        // The device is online: ads are requested only then.
        val connectivity = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the INTERNET capability, so the connectivity check reports the
        // device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Resumed but never made visible; the ad shows in its own dialog window.
        val activity = Robolectric.buildActivity(InterstitialHostActivity::class.java).create().start().resume().get()
        // The 60 here is the cap that the remaining frequency cap reports after a show.
        val config = AdMobInterstitialAdConfiguration("ca-app-pub-0000000000000000/0000000002", false, 60)
        val ads = MultiAdMobInterstitial(arrayOf(config))
        val session = ads.getAdForConfiguration(config)
        // The activity and the stopped flag are set before start, which reads both.
        session.activity = activity
        session.isStopped = false
        session.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(session.dispatcher.isAdLoaded)
        // Zero seconds remaining means no cap blocks a show yet.
        assertEquals(0L, ads.getRemainingFrequencyCap(config))

        val listener = InterstitialAdShowListener(ads, LoggingInterstitialAdShowListener("test", config), config, "test")
        session.dispatcher.showAd(listener)
        shadowOf(Looper.getMainLooper()).idle()

        // The stand-in's full-screen ad is up; showing it started the one-minute cap.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The show started the full 60-second cap.
        assertEquals(60L, ads.getRemainingFrequencyCap(config))
        // The shown ad is used up, so nothing is loaded until the dialog is closed.
        assertFalse(session.dispatcher.isAdLoaded)

        // Closing the ad makes the dispatcher load the next one.
        closeButton(dialog.window!!.decorView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(session.dispatcher.isAdLoaded)
    }

    /**
     * Depth-first search for the first Button whose text is exactly "Close", or null if there is
     * none.
     */
    private fun closeButton(view: View): Button? = when (view) {
        is Button -> view.takeIf { it.text == "Close" }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { closeButton(view.getChildAt(it)) }
        else -> null
    }
}
