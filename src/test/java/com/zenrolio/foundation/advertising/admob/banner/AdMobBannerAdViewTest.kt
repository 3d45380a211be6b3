/*
 * Runs an AdMob banner built by AdMobBannerAdConfiguration inside a plain Activity. A listener
 * records each load event as a string, in order. setUp attaches the bridge, gives the package a
 * signature and installs the platform object, and tearDown clears that object again. showBanner
 * sets up the view, starts it and idles once, so every test begins after the first load. The
 * auto-refresh test then moves the looper clock in steps to check a 30-second refresh that stops
 * while paused.
 */
package com.zenrolio.foundation.advertising.admob.banner

import android.app.Activity
import android.content.pm.Signature
import android.os.Looper
import android.widget.TextView
import ads.banner.AdListener2
import ads.banner.BannerAdView
import com.google.android.gms.ads.AdView
import com.zenrolio.foundation.android.BaseApplication
import device.AndroidPlatformSpecific
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.PlatformSpecific
import settings.AppLovinBridge
import java.time.Duration

/**
 * An empty subclass, so that Robolectric creates a BaseApplication as the test application that
 * setUp fetches with getInstance.
 */
class AdsTestApplication : BaseApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = AdsTestApplication::class)
class AdMobBannerAdViewTest {
    /**
     * Filled in callback order; a new test instance gives each test an empty list.
     */
    private val events = mutableListOf<String>()
    private val listener = object : AdListener2 {
        override fun notifyRequested() { events += "requested" }
        override fun notifyProvider(provider: String) { events += "loaded $provider" }
        override fun notifyFailed(adsErrorCode: Int?, reason: String?) { events += "failed $reason" }
        override fun notifyClicked(provider: String) { events += "clicked $provider" }
    }

    @Before
    fun setUp() {
        val app = BaseApplication.getInstance()
        AppLovinBridge.attach(app)
        // Android always signs an installed package; the debug menu's signature check reads it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures =
            arrayOf(Signature(byteArrayOf(1, 2, 3)))
        // Cleared again in tearDown so the static instance does not carry over into the next test.
        PlatformSpecific.instance = AndroidPlatformSpecific()
    }

    @After
    fun tearDown() {
        PlatformSpecific.instance = null
    }

    private fun showBanner(autoRefresh: Boolean): BannerAdView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Auto-refresh is set by the caller with a 30 s interval, and the view is created for a
        // width of 1080.
        val banner = AdMobBannerAdConfiguration("ca-app-pub-0000000000000000/0000000000", autoRefresh, adRefreshIntervalSeconds = 30)
            .createBannerAdView(activity, activity, 1080)
        banner.setListener(listener)
        // The banner is placed in the content view before start, and the idle then runs the load
        // that start queued.
        activity.setContentView(banner.view)
        banner.start()
        shadowOf(Looper.getMainLooper()).idle()
        return banner
    }

    @Test
    fun bannerShowsThePlaceholderAdAndReportsAdMobAsItsProvider() {
        val banner = showBanner(autoRefresh = false)

        // One request followed by one load naming the adapter as provider.
        assertEquals(listOf("requested", "loaded AdMobAdapter"), events)
        val adView = banner.view as AdView
        assertEquals("Ad", (adView.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun autoRefreshRequestsANewBannerAfterTheIntervalButNotWhilePaused() {
        val banner = showBanner(autoRefresh = true)
        val looper = shadowOf(Looper.getMainLooper())

        // At 29 s the refresh is not yet due, so only the first two events exist.
        looper.idleFor(Duration.ofSeconds(29))
        assertEquals(2, events.size)
        // The 30th second triggers exactly one refresh, adding a request and a load.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("requested", "loaded AdMobAdapter", "requested", "loaded AdMobAdapter"), events)

        banner.pause()
        // While paused, 60 s pass with no new events, so the count stays at 4.
        looper.idleFor(Duration.ofSeconds(60))
        assertEquals(4, events.size)
        banner.resume()
        // After resume, another 30 s bring one more request and load: 4 + 2 = 6.
        looper.idleFor(Duration.ofSeconds(30))
        assertEquals(6, events.size)
    }
}
