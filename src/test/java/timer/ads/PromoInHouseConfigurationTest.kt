/*
 * Checks which in-house banner PromoInHouseConfiguration creates: the subscription banner outside
 * a Black Friday sales period and a BlackFridayBannerView inside one. It also checks which dates
 * BlackFridaySales.currentPeriod maps to a period. setUp attaches AppLovinBridge to the
 * application and installs AndroidPlatformSpecific before each test. tearDown resets the sales
 * state, so a period added by one test does not reach the next.
 */
package timer.ads

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import android.widget.TextView
import app.dates.ActionHandler
import app.dates.AppLifecycle
import app.dates.DateRange
import app.dates.WeekPeriods
import com.zenrolio.foundation.advertising.admob.banner.AdsTestApplication
import com.zenrolio.foundation.advertising.inhouse.R
import com.zenrolio.foundation.advertising.inhouse.variant.BlackFridayBanner
import com.zenrolio.foundation.android.BaseApplication
import datetime.LocalDate
import device.AndroidPlatformSpecific
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.PlatformSpecific
import promo.BlackFridaySales
import settings.AppLovinBridge

@RunWith(RobolectricTestRunner::class)
@Config(application = AdsTestApplication::class)
class PromoInHouseConfigurationTest {

    @Before
    fun setUp() {
        AppLovinBridge.attach(BaseApplication.getInstance())
        PlatformSpecific.instance = AndroidPlatformSpecific()
    }

    @After
    fun tearDown() {
        // BlackFridaySales is a shared object, so its configuration and extra periods are cleared
        // after each test.
        BlackFridaySales.isConfigured = false
        BlackFridaySales.additionalPeriods.clear()
        PlatformSpecific.instance = null
    }

    /**
     * Builds a fresh activity, asks for a light-theme banner inside a new FrameLayout and returns
     * its view, or null when no banner is created.
     */
    private fun createBanner(): android.view.View? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return PromoInHouseConfiguration()
            .createView(activity, activity, FrameLayout(activity), isDarkTheme = false)?.view
    }

    @Test
    fun withoutARunningSaleTheUnpaidUserGetsTheSubscriptionBanner() {
        // No sales configuration is set here, so the subscription banner is expected.
        val view = createBanner()!!
        assertEquals("Spin the wheel for a Premium discount", view.findViewById<TextView>(R.id.text)!!.text.toString())
    }

    @Test
    fun insideASalesPeriodTheBlackFridayBannerComesFirst() {
        val today = LocalDate.now()
        BlackFridaySales.isConfigured = true
        // A one-day range of today makes the sale current.
        BlackFridaySales.additionalPeriods += DateRange(today, today)

        val banner = createBanner()
        assertTrue(banner is BlackFridayBanner.BlackFridayBannerView)
        // Width is fixed at 640 px and height is left free; the banner sizes itself to 100 px.
        banner!!.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        assertEquals(100, banner.measuredHeight)
        banner.layout(0, 0, 640, 100)
        // Drawing into a bitmap of the measured size runs the banner's draw code once.
        banner.draw(Canvas(Bitmap.createBitmap(640, 100, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun salesPeriodsHoldTheirDaysOnly() {
        // All dates are in WeekPeriods.anchorYear. 6 November is outside any period, 7 and 11
        // November fall in ActionHandler, the end date of the current WeekPeriods period falls in
        // AppLifecycle, and 20 December is outside again.
        val year = WeekPeriods.anchorYear
        assertNull(BlackFridaySales.currentPeriod(LocalDate.of(year, 11, 6)))
        assertEquals(ActionHandler, BlackFridaySales.currentPeriod(LocalDate.of(year, 11, 7)))
        assertEquals(ActionHandler, BlackFridaySales.currentPeriod(LocalDate.of(year, 11, 11)))
        assertEquals(AppLifecycle, BlackFridaySales.currentPeriod(WeekPeriods.currentPeriod().endDate))
        assertNull(BlackFridaySales.currentPeriod(LocalDate.of(year, 12, 20)))
    }
}
