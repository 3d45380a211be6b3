package com.zenrolio.timerplus.ui.main

import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.products.ProductCatalog
import app.purchase2.PurchaseManager
import app.purchase2.StoreListener
import com.zenrolio.timerplus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import platform.PlatformSpecific

/** A paid user (only test code marks the billing store paid): the main screen's PRO button, the drawer's remove-ads item and the banner slot go away. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class PaidUserTest {

    @After
    fun tearDown() {
        // The process lifecycle is process-wide: later tests start from a process that is not started.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
    }

    @Test
    fun aPaidUserSeesNoProButtonAndNoBanners() {
        // The process starts as on a device (the tier provider then listens to the store).
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.toolbarProButton).visibility)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.x_7f0b0059).visibility)

        // The store reports a lifetime purchase, as Play would after a bought flow.
        StoreListener(PurchaseManager.getInstance()).notifyPurchased(ProductCatalog.foreverProduct)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, activity.requireViewById<View>(R.id.toolbarProButton).visibility)
        // The drawer's remove-ads item follows the purchase as well.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.x_7f0b0059).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(com.zenrolio.foundation.android.advertising.R.id.adsBanner).visibility)
    }
}
