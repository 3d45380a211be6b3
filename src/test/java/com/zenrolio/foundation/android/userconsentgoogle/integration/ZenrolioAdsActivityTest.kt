/*
 * Checks that a ZenrolioAdsActivity with ads enabled fills its banner slot. BannerHostActivity
 * supplies a slot with the adsBanner id, always allows ads and returns an AdMob banner config. The
 * test wires the bridge, the platform object, a package signature and a static PurchaseManager
 * over a GooglePlayStore and a PurchaseStore, then sets the activity up visible. It connects the
 * store and schedules the banner request. It then pumps the looper for ten simulated seconds with
 * real pauses, and the slot must stay visible with the "Ad" text inside its BannerAdContainer.
 */
package com.zenrolio.foundation.android.userconsentgoogle.integration

import android.content.Context
import android.content.pm.Signature
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import adapter.BillingConfig
import app.billing.products.ProductCatalog
import app.billing.products.PurchaseStore
import app.billing2.GooglePlayStore
import app.consent.ConsentTestApp
import app.purchase2.PurchaseManager
import org.junit.After
import com.zenrolio.foundation.advertising.admob.banner.AdMobBannerAdConfiguration
import com.zenrolio.foundation.android.advertising.R
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

class BannerHostActivity : ZenrolioAdsActivity() {
    /**
     * Overridden to true so the base activity treats this screen as one that has ads.
     */
    override val hasAds = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, which needs an AppCompat theme.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply {
            // The slot fills the width and wraps its height; the base activity finds it by the
            // adsBanner id.
            addView(FrameLayout(context).apply { id = R.id.adsBanner }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }

    override fun canShowAds() = true

    override fun createBannerConfiguration() = AdMobBannerAdConfiguration("ca-app-pub-0000000000000000/0000000000")
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ConsentTestApp::class)
class ZenrolioAdsActivityTest {

    @Test
    fun theBannerShowsThePlaceholderAdOnceConsentIsNotRequired() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        settings.AppLovinBridge.attach(context)
        platform.PlatformSpecific.instance = device.AndroidPlatformSpecific()
        // Gives the installed package a signature, so reading the package's signatures returns an
        // entry.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature(byteArrayOf(1)))
        val purchaseStore = PurchaseStore(context)
        val store = GooglePlayStore(ProductCatalog.productSet, purchaseStore)
        // Installed statically so the base activity finds it, and cleared in tearDown.
        PurchaseManager.sharedInstance = PurchaseManager(store, purchaseStore, BillingConfig(4))

        // visible() attaches the window, so the banner is laid out and can show.
        val activity = Robolectric.buildActivity(BannerHostActivity::class.java).setup().visible().get()
        val slot = activity.findViewById<FrameLayout>(R.id.adsBanner)!!
        // The cast fails unless the base activity has already put a BannerAdContainer first in the
        // slot during setup.
        val container = slot.getChildAt(0) as BannerAdContainer

        // The billing stand-in reports no purchase: the products load and the banner slot stays.
        store.connectAsync()
        // The UMP stand-in answers that consent is not required, which enables the ads.
        activity.scheduleBannerRequest()
        // Ten turns give 10 s of simulated time and at least 500 ms of real time for billing and
        // consent work on other threads.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }

        // A purchase would be expected to hide the slot, so this also shows the store reported
        // none.
        assertEquals(View.VISIBLE, slot.visibility)
        assertTrue(texts(container).contains("Ad"))
    }

    @After
    fun tearDown() {
        // Clears the static manager so it does not carry over into the next test.
        PurchaseManager.sharedInstance = null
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
