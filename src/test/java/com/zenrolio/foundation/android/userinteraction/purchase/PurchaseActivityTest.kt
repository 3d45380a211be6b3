/*
 * Drives PurchaseActivity in Robolectric with the store client connected first and every analytics
 * event captured. One test buys and expects a cancelled purchase, logged with its placement, while
 * the screen stays open. The other reports a connection failure to the purchase manager and
 * expects a dialog whose button finishes the screen.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.analytics.events.Event
import app.analytics.events.EventLogger
import app.billing.products.ProductCatalog
import app.purchase.PurchaseError
import app.purchase2.PurchaseManager
import app.purchase2.StoreListener
import com.zenrolio.foundation.android.userinteraction.R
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
import org.robolectric.shadows.ShadowDialog
import platform.PlatformSpecific

/** The purchase screen over the billing stand-in: Buy is answered as cancelled; a store that cannot connect shows "no internet". */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class PurchaseActivityTest {

    /**
     * Filled by the logger set in setUp; JUnit makes a new instance for each test, so each test
     * starts with an empty list.
     */
    private val events = mutableListOf<Event>()

    @Before
    fun setUp() {
        PlatformSpecific.getInstance().logger = object : EventLogger {
            override fun dispatch(event: Event) {
                events += event
            }
        }
    }

    @After
    fun tearDown() = com.zenrolio.timerplus.app.forgetApplicationSingletons()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A click on a RedistButton reaches its inner button. */
    private fun click(view: View) {
        // Searches depth first: the view itself if it is a MaterialButton, else the first one
        // found among its children in order. It returns null when there is none, which
        // checkNotNull turns into an exception.
        fun inner(v: View): View? = v as? com.google.android.material.button.MaterialButton
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { inner(g.getChildAt(it)) } }
        checkNotNull(inner(view)).performClick()
        idle()
    }

    private fun open(): Activity {
        // The store connects as on the app's start.
        (PurchaseManager.getInstance().client as app.billing2.GooglePlayStore).connectAsync()
        idle()
        // The sixth argument, "toolbar", is the placement that the failure event is later expected
        // to carry.
        val config = PurchaseConfig(checkNotNull(ProductCatalog.productSet.removeAds), com.zenrolio.timerplus.R.string.app_name,
            "", "", "", "toolbar", com.zenrolio.timerplus.R.style.SubscriptionTheme, com.zenrolio.timerplus.R.style.NoInternetDialogTheme,
            false, null, null, null, true)
        // The intent comes from the activity's own result contract, so the config is packed the
        // way the screen expects it.
        val intent = PurchaseActivity.ResultContract.createIntent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), config)
        return Robolectric.buildActivity(PurchaseActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Exactly one PurchaseFailed event must exist, or single throws; its parameters become a
     * name-to-value map.
     */
    private fun failure() = events.single { it.name == "PurchaseFailed" }.parameters.associate { it.name to it.value }

    @Test
    fun buyIsAnsweredCancelledAndTheScreenStays() {
        val activity = open()
        assertTrue(activity.requireViewById<TextView>(R.id.x_7f0b0277).text.isNotEmpty())

        click(activity.requireViewById(R.id.x_7f0b0285))

        assertEquals("user_cancel", failure()["error"])
        assertEquals("toolbar", failure()["placement"])
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aStoreThatCannotConnectShowsNoInternetAndClosingItEndsTheScreen() {
        val activity = open()

        // The failure is reported through a new StoreListener on the shared purchase manager,
        // marked as a failure to connect.
        StoreListener(PurchaseManager.getInstance()).notifyFailure(PurchaseError.FailedToConnect, "Client failed to connect", false)
        idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.requireViewById(R.id.x_7f0b00b6))
        assertTrue(activity.isFinishing)
    }
}
