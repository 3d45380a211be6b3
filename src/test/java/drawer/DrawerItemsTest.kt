/*
 * Drives MainActivity's navigation drawer under MainTestApp and checks where its items lead.
 * openDrawer opens, closes and reopens the drawer, settling the looper and the drawer's scroll
 * after each step. It then drains the activities started during launch, so each test's next
 * started activity is the one its click caused. The tests click views by id and compare the
 * started intent's action, data or component.
 */
package drawer

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.R
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.main.MainTestApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import com.zenrolio.timerplus.app.forgetApplicationSingletons

/** The drawer's items, once the drawer has been opened and its setup has run. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class DrawerItemsTest {

    /**
     * A getter, so each use fetches the application of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MainTestApp>()

    @After
    fun tearDown() {
        forgetApplicationSingletons()
    }

    /**
     * Twenty 50 ms steps give the drawer one second of looper time; computeScroll advances its
     * slide on each step so open and closed states settle.
     */
    private fun settle(activity: MainActivity) = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        activity.drawerLayout.computeScroll()
    }

    /** The drawer's items join once it has been opened and closed; then it opens again. */
    private fun openDrawer(): MainActivity {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.hamburgerButton)!!.performClick()
        settle(activity)
        activity.drawerLayout.closeDrawer(GravityCompat.START)
        settle(activity)
        activity.findViewById<View>(R.id.hamburgerButton)!!.performClick()
        settle(activity)
        // Fails before any item is clicked if the drawer is not fully open.
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        // Whatever the start asked for (the notification permission) is out of the way.
        while (shadowOf(app).nextStartedActivity != null) Unit
        return activity
    }

    @Test
    fun moreAppsOpensTheStore() {
        val activity = openDrawer()
        // Expects a VIEW intent whose data is the store URL string resource.
        activity.findViewById<View>(R.id.ad_container)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(activity.getString(R.string.more_apps_store_url), intent.dataString)
    }

    @Test
    fun feedbackAndRateOpenTheirScreens() {
        val activity = openDrawer()
        activity.findViewById<View>(R.id.navigation_view)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Each click's started activity is read right after that click, so the two checks cannot
        // pick up each other's intent.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.rate_item)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EmpowerRatingScreen::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun promotedAppOpensItsStorePage() {
        val activity = openDrawer()
        val list = activity.findViewById<android.view.ViewGroup>(R.id.lanviTecAppList)!!
        // Child 0 is the header; the nine apps follow.
        assertEquals(10, list.childCount)
        // Index 2 is the second app after the header.
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the package id inside the store link is checked, not the rest of the URL.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.contains("id=com.zenrolio.magnifier"))
    }
}
