package app.appopen

import android.app.Dialog
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.billing.products.ProductCatalog
import app.purchase2.PurchaseManager
import app.purchase2.StoreListener
import com.zenrolio.foundation.advertising.inhouse.appopen.AppOpenLanviTecActivity
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.main.MainTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog

/** App-open ads: the AdMob one when the app comes back to the foreground, the in-house one when no AdMob ad is ready. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class AppOpenAdsTest {
    private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
    private val screens = ArrayList<org.robolectric.android.controller.ActivityController<out android.app.Activity>>()
    private fun <T : android.app.Activity> opened(screen: org.robolectric.android.controller.ActivityController<T>) = screen.also { screens += it }

    @Before
    fun setUp() {
        // The manager is process-wide: each test starts with no ad loaded, loading or showing.
        AppOpenAdManager.appOpenAd = null
        AppOpenAdManager.isLoadingAd = false
        AppOpenAdManager.isShowingAd = false
        AppOpenAdManager.lastShownTimeMillis = 0
        AppOpenAdManager.currentActivity = null
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @After
    fun tearDown() {
        // The screens close, so no window of theirs is left to the next test.
        screens.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        shadowOf(Looper.getMainLooper()).idle()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        com.zenrolio.timerplus.app.forgetApplicationSingletons()
    }

    /** The main screen loads an ad; the user leaves the app and comes back (the tracker's activity is the main screen). */
    private fun leaveAndComeBack(): Dialog? {
        val activity = opened(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppOpenAdManager.currentActivity = activity
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        shadowOf(Looper.getMainLooper()).idle()
        // The ad stand-in's full-screen dialog: "Ad" and its Close button.
        return ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && textViews(it).any { t -> t.text.toString() == "Close" } }
    }

    private fun textViews(dialog: Dialog): List<TextView> {
        val views = ArrayList<TextView>()
        fun walk(v: View) { if (v is TextView) views += v; if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(dialog.window!!.decorView)
        return views
    }

    @Test
    fun anAppOpenAdShowsWhenTheAppComesBackAndItsCloseReturnsToTheApp() {
        val ad = leaveAndComeBack()!!
        textViews(ad).single { it.text.toString() == "Close" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(ad.isShowing)
        assertFalse(AppOpenAdManager.isShowingAd)
        // The shown ad is counted, and the next one is loaded.
        assertTrue(AppOpenAdManager.settings.preferences.getInt(0, "app_open_shown_count") > 0)
        assertTrue(AppOpenAdManager.appOpenAd != null)
    }

    @Test
    fun aPaidUserGetsNoAppOpenAd() {
        // Only test code marks the billing store paid: a lifetime purchase.
        opened(Robolectric.buildActivity(MainActivity::class.java)).setup()
        StoreListener(PurchaseManager.getInstance()).notifyPurchased(ProductCatalog.foreverProduct)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, leaveAndComeBack())
    }

    @Test
    fun theInHouseScreenShowsFromTheFourthLaunchOnceAnAdMobAdWasShownWhenNoneIsReady() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        preferences.AppPreferences().putInt(4, "application.launchCount")
        AppOpenAdManager.settings.preferences.putInt(1, "app_open_shown_count")
        val activity = opened(Robolectric.buildActivity(MainActivity::class.java)).setup().get()
        // A load is in flight, so no AdMob ad is ready.
        AppOpenAdManager.appOpenAd = null
        AppOpenAdManager.isLoadingAd = true

        AppOpenAdManager.showAdIfAvailable(activity)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AppOpenLanviTecActivity::class.java.name, intent.component?.className)
        val screen = opened(Robolectric.buildActivity(AppOpenLanviTecActivity::class.java, intent)).setup().get()
        assertEquals(context.getString(com.zenrolio.timerplus.R.string.app_open_promo_app_1),
            screen.requireViewById<TextView>(com.zenrolio.timerplus.R.id.app_name).text.toString())
        assertTrue(AppOpenAdManager.isShowingAd)
    }
}
