/*
 * Loads an AdMob native ad through a hand-built NativeAdsDispatcher and draws it in the small
 * template. NativeAdsManager creates the session for the unit id. The test builds a dispatcher
 * from that session's request params, flag and usage logger, with a request handler bound to the
 * host activity. A show is requested before start, and the test checks that exactly one display
 * arrives after start and an idle. The drawn view must contain the "Ad" text, and the ad must name
 * its adapter.
 */
package com.zenrolio.foundation.android.advertising.integration.nativeads

import android.graphics.Color
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ads.nativeads.NativeAdsManager
import app.blackfriday.ChainTestApplication
import app.purchase2.PurchaseManager
import com.zenrolio.foundation.advertising.admob.nativead.AdMobNativeAdConfiguration
import com.zenrolio.foundation.advertising.provider.content.AdInfo
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewConfig
import com.zenrolio.foundation.advertising.provider.content.NativeAdViewType
import com.zenrolio.foundation.advertising.provider.content.NativeAdsDispatcher
import com.zenrolio.foundation.advertising.provider.content.OnAdShowListener
import nativeunits.NativeAdRequestHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.PlatformSpecific

/**
 * Sets an AppCompat theme before super.onCreate, as AppCompatActivity requires for inflating the
 * template views.
 */
class NativeHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ChainTestApplication::class)
class BaseNativeAdsTest {

    @After
    fun tearDown() {
        // Resets static state so it does not carry over into the next test.
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
    }

    @Test
    fun aStartedUnitLoadsAndAShowRequestDrawsTheAdInItsTemplate() {
        dropCrashHandlerLoop()
        val activity = Robolectric.buildActivity(NativeHostActivity::class.java).create().start().resume().get()
        val config = AdMobNativeAdConfiguration("ca-app-pub-0000000000000000/0000000000")
        val manager = NativeAdsManager(config)
        // getValue throws if the manager made no session under this unit id.
        val session = manager.adsByUnitId.getValue(config.adUnitId)
        // The hand-built dispatcher takes over from the session's own, so its request handler uses
        // this activity.
        val dispatcher = NativeAdsDispatcher(NativeAdRequestHandler(session, activity), session.requestParams,
            session.dispatcherFlag, session.usageLogger)
        session.dispatcher = dispatcher

        // A show asked for before any ad loaded waits and is served by the first load.
        val shown = mutableListOf<AdInfo>()
        // Only onDisplay records anything; a dismissal or an error would leave the list empty and
        // fail single() below.
        dispatcher.showAd(object : OnAdShowListener {
            override fun onDisplay(adInfo: AdInfo) { shown += adInfo }
            override fun onDismiss(adInfo: AdInfo) {}
            override fun onError(errorMessage: String, adInfo: AdInfo) {}
        })
        dispatcher.start()
        shadowOf(Looper.getMainLooper()).idle()

        // single() also fails if the waiting show was served more than once.
        val info = shown.single() as NativeAdInfo
        // The !! fails the test if no view wrapper is returned for the small template.
        val view = info.getNativeAdViewWrapper(
            NativeAdViewConfig(NativeAdViewType.TEMPLATE_SMALL, "settings", false, Color.WHITE))!!.adView as View
        assertTrue(texts(view).contains("Ad"))
        assertEquals("AdMobAdapter", info.name)
    }

    /**
     * Collects every TextView's text depth-first, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
