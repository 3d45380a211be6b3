/*
 * Checks the Black Friday promotion the application sets up under MainTestApp, through its
 * in-house banner and its notification. `process` feeds events straight into the process lifecycle
 * registry and then drains the main looper, so posted observer work runs before the next
 * assertion. `tearDown` stops the process, turns off the debug flags, drops added sale periods and
 * forgets the application singletons, because the process lifecycle and these globals outlive a
 * single test.
 */
package app.blackfriday

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.billing.products.ProductCatalog
import app.dates.DateRange
import app.events.AppEvents
import app.security.DebugMenu
import com.zenrolio.foundation.advertising.inhouse.variant.BlackFridayBanner
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.ui.main.MainTestApp
import datetime.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promo.BlackFridaySales
import subscription.ui.PurchaseEvent
import timer.ads.PromoInHouseConfiguration

/** The Black Friday promotion the application sets up: its banner and its notification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class BlackFridayPromoTest {

    /**
     * A getter, so each read asks the shadow again and sees the notifications as they are now.
     */
    private val notifications
        get() = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java)).allNotifications

    private fun process(event: Lifecycle.Event) {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        // Stops the process first, so the next test's ON_START is a real transition from stopped.
        process(Lifecycle.Event.ON_STOP)
        DebugMenu.isBlackFridayEmulated = false
        DebugMenu.isEnabled = false
        BlackFridaySales.additionalPeriods.clear()
        forgetApplicationSingletons()
    }

    @Test
    fun theDebugMenusEmulationShowsTheBlackFridayBanner() {
        DebugMenu.isEnabled = true
        DebugMenu.isBlackFridayEmulated = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The main screen's in-house banner configuration, over the sales the application set up.
        val banner = PromoInHouseConfiguration().createView(activity, activity, FrameLayout(activity), isDarkTheme = false)?.view
        assertTrue(banner is BlackFridayBanner.BlackFridayBannerView)
    }

    @Test
    fun inASalesPeriodTheProcessStartNotifiesOnceAndAPremiumPurchaseTakesTheNotificationAway() {
        // A range that starts and ends today puts the current date inside a sale period.
        BlackFridaySales.additionalPeriods += DateRange(LocalDate.now(), LocalDate.now())
        process(Lifecycle.Event.ON_START)
        // Reads the standard title extra of each posted notification. Exactly one is expected,
        // with the promotion's title.
        assertEquals(listOf("Black Friday: 50% off"), notifications.map { it.extras.getString("android.title") })

        process(Lifecycle.Event.ON_STOP)
        process(Lifecycle.Event.ON_START)
        // A second start in the same period adds no second notification.
        assertEquals(1, notifications.size)

        AppEvents.emit(PurchaseEvent(ProductCatalog.annualProduct))
        // Drains the looper so the purchase event reaches its observer, which removes the
        // notification.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.size)
    }
}
