/*
 * Launches a test subclass of the ads activity in Robolectric and checks three things: whether the
 * banner slot is shown for each kind of user, that ads start only after the consent form is
 * answered, and that the mediation adapters register once ads start. TimerAdsHostActivity supplies
 * the theme, the user-tier provider and a layout holding the banner slot, and it records enableAds
 * calls. setUp installs the process-wide objects the activity reaches through statics, and
 * tearDown clears them with forgetApplicationSingletons. Every test creates the activity through
 * launch(), which runs Robolectric's setup() on it.
 */
package com.zenrolio.timerplus.feature.ads

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.zenrolio.foundation.advertising.admob.adapter.applovin.AppLovinProviderInitializer
import com.zenrolio.foundation.advertising.admob.adapter.facebook.FacebookProviderInitializer
import com.zenrolio.foundation.advertising.admob.adapter.ironsource.IronSourceProviderInitializer
import com.zenrolio.foundation.advertising.admob.adapter.pangle.PangleProviderInitializer
import app.advertising.execution.ProviderRegistry
import android.os.Looper
import android.provider.Settings
import app.security.DebugMenu
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import adapter.BillingConfig
import app.billing.StopwatchStateStore
import app.billing.products.ProductCatalog
import app.billing.products.PurchaseStore
import app.billing2.GooglePlayStore
import app.consent.ConsentTestApp
import app.purchase2.PurchaseManager
import com.zenrolio.foundation.android.advertising.R
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.PlatformSpecific
import com.zenrolio.timerplus.app.forgetApplicationSingletons

class TimerAdsHostActivity : TimerAdsActivity() {
    /**
     * Turns true the first time enableAds runs and then stays true. The consent test reads it.
     */
    var adsEnabled = false

    override fun enableAds() {
        adsEnabled = true
        // The base activity's own enableAds still runs after the flag is set.
        super.enableAds()
    }

    // The ad units the graph injects into MainActivity (interstitial, native) are not built here.
    override fun destroyBanner() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so views created during the base onCreate
        // already use it.
        setTheme(com.zenrolio.timerplus.R.style.AppTheme)
        // What the graph injects into MainActivity: the user's tier read from the purchase store.
        userTierProvider = StopwatchStateStore(PurchaseStore(this))
        // super.onCreate runs only after userTierProvider is assigned, so the provider is in place
        // whenever the base activity reads it during creation.
        super.onCreate(savedInstanceState)
        // The only content is a frame with the adsBanner id. This is the slot the base activity
        // fills or hides, and the one the tests look up.
        setContentView(FrameLayout(this).apply {
            addView(FrameLayout(context).apply { id = R.id.adsBanner },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ConsentTestApp::class)
class TimerAdsActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val purchaseStore = PurchaseStore(context)

    @Before
    fun setUp() {
        dropCrashHandlerLoop()
        settings.AppLovinBridge.attach(context)
        PlatformSpecific.instance = device.AndroidPlatformSpecific()
        // Once consent is settled the activity starts tracking, as the app's Application has set up.
        analytics.appsflyer.AppsFlyerManager.initialize(analytics.appsflyer.PurchaseObservingAppsFlyer(context), "placeholder-dev-key")
        // A shared purchase manager built over purchaseStore, the store that the paid-user test
        // marks.
        PurchaseManager.sharedInstance =
            PurchaseManager(GooglePlayStore(ProductCatalog.productSet, purchaseStore), purchaseStore, BillingConfig(4))
    }

    @After
    fun tearDown() {
        // Clears the statics set in setUp, so no state carries into the next test.
        forgetApplicationSingletons()
    }

    @Test
    fun anUnpaidUserSeesTheBannerSlotWithTheInHouseBanner() {
        // launch() returns the set-up activity, and !! fails the test at once if the slot is
        // missing.
        val slot = launch().findViewById<FrameLayout>(R.id.adsBanner)!!

        assertEquals(View.VISIBLE, slot.visibility)
        // The in-house banner (the subscription banner outside a sale) fills the slot until an ad loads.
        val container = slot.getChildAt(0) as BannerAdContainer
        assertNotNull(container.findViewById<TextView>(com.zenrolio.foundation.advertising.inhouse.R.id.text))
    }

    @Test
    fun aPaidUserGetsNoBannerSlot() {
        // Only test code marks the billing store paid.
        purchaseStore.onPurchaseConsumed(ProductCatalog.productSet.premium.first())

        // The purchase is recorded before launch, so the activity already reads the paid tier
        // while it is being created.
        val slot = launch().findViewById<FrameLayout>(R.id.adsBanner)!!

        assertEquals(View.GONE, slot.visibility)
        // The slot is hidden and left with no child view.
        assertEquals(0, slot.childCount)
    }

    @Test
    fun adsStartOnlyOnceTheUserAnswersTheConsentForm() {
        // A developer's device: the debug menu on and its debug geography set to the EEA.
        DebugMenu.isEnabled = true
        preferences.AppPreferences().putBoolean("DEBUG_CONSENT_FOR_EEA", true)
        // Gives the device a fixed ANDROID_ID before launch.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5a3f9c0d2e7b4a61")
        // The try/finally turns DebugMenu.isEnabled, a static flag, off again even when an
        // assertion fails, so later tests see it off.
        try {
            val activity = launch()
            // Idling the main looper lets the consent flow post and show its dialog.
            shadowOf(Looper.getMainLooper()).idle()
            val form = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(form.isShowing)
            // While the form is unanswered, enableAds has not been called.
            assertFalse(activity.adsEnabled)

            // Pressing the positive button answers the form. The next idle then runs whatever that
            // answer sets off.
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertTrue(activity.adsEnabled)
        } finally {
            DebugMenu.isEnabled = false
        }
    }

    @Test
    fun theMediationAdaptersStartWithTheAds() {
        // A new process: nothing started yet. Its startup initializers (the manifest's, which androidx.startup runs
        // once per process) queue each ad SDK's start-up.
        ProviderRegistry.initialized = false
        ProviderRegistry.initializers.clear()
        ProviderRegistry.namespaces.clear()
        ProviderRegistry.adActivityFilters.clear()
        listOf(AppLovinProviderInitializer(), FacebookProviderInitializer(), IronSourceProviderInitializer(),
            PangleProviderInitializer()).forEach { it.create(context) }
        launch()
        // One start-up step runs off the main thread; the others wait for it.
        val adapters = listOf("com.applovin.sdk", "com.facebook.ads", "com.ironsource", "com.bytedance")
        // Up to 100 rounds of idling the looper and sleeping 20 ms, about 2 s in all, stopping
        // early once all four namespaces are present. The sleep gives the step that runs off the
        // main thread time to finish.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ProviderRegistry.namespaces.containsAll(adapters)) break
            Thread.sleep(20)
        }

        assertTrue(ProviderRegistry.namespaces.containsAll(adapters))
        // An intent that names an ad activity class by string. At least one registered filter must
        // match it.
        val audienceNetwork = Intent().setClassName(context, "com.facebook.ads.AudienceNetworkActivity")
        assertTrue(ProviderRegistry.adActivityFilters.any { it(audienceNetwork) })
    }

    private fun launch(): TimerAdsHostActivity = Robolectric.buildActivity(TimerAdsHostActivity::class.java).setup().get()

}
