/*
 * Tests MainActivity under MainTestApp: its two tabs, its drawer, and the startup prompts for
 * notifications and exact alarms. start builds the activity through a controller, sets the
 * exact-alarm permission before setup so the startup check sees it, and drains the main looper so
 * posted startup work such as permission requests and dialogs has run before any assertion. start
 * returns the controller, so tests can replay lifecycle steps on the same activity; launch unwraps
 * it for tests that need only the activity. tearDown forgets the application singletons after each
 * test.
 */
package com.zenrolio.timerplus.ui.main

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.fragments2.MessageDialogFragment
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zenrolio.timerplus.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import com.zenrolio.timerplus.app.forgetApplicationSingletons

/** The launcher: the main screen with both tabs, its drawer, and the startup permission prompts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class MainActivityTest {

    /**
     * A getter, so every access reads the current test's application instance.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MainTestApp>()

    @After
    fun tearDown() {
        forgetApplicationSingletons()
    }

    /**
     * Defaults to allowed so the exact-alarm prompt stays out of tests that are not about it.
     */
    private fun launch(exactAlarmsAllowed: Boolean = true) = start(exactAlarmsAllowed).get()

    private fun start(exactAlarmsAllowed: Boolean) = Robolectric.buildActivity(MainActivity::class.java).also {
        ShadowAlarmManager.setCanScheduleExactAlarms(exactAlarmsAllowed)
        it.setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mainScreenShowsTheTimerAndStopwatchTabs() {
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        assertEquals(2, tabs.tabCount)
        assertEquals(activity.getString(R.string.main_tab_timer), tabs.getTabAt(0)!!.text)
        assertEquals(activity.getString(R.string.main_tab_stopwatch), tabs.getTabAt(1)!!.text)

        // The stopwatch tab opens on a tap and is remembered for the next start.
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // Tab index 1 must be mirrored by pager page 1.
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
    }

    /** Lets the drawer's slide run to its end: the host draws no frames, so its scroll is stepped here. */
    private fun settle(activity: MainActivity) {
        // 20 steps of 50 ms give one second of looper time, and computeScroll after each step
        // advances the drawer's scroller by hand.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.drawerLayout.computeScroll()
        }
    }

    @Test
    fun hamburgerOpensTheDrawer() {
        val activity = launch()
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        activity.findViewById<android.view.View>(R.id.hamburgerButton)!!.performClick()
        settle(activity)
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        // Back closes it again instead of leaving the app.
        activity.onBackPressed()
        settle(activity)
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        // The activity not finishing shows that the drawer consumed the back press.
        assertFalse(activity.isFinishing)
    }

    @Test
    @Config(sdk = [33])
    fun notificationPermissionIsAskedOnFirstStart() {
        // Notifications are switched off so the app has a reason to ask.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = launch()
        // single() also requires the request to hold exactly that one permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission?.requestedPermissions?.single())
    }

    @Test
    fun notificationPermissionIsNotAskedWhenNotificationsAreAllowed() {
        val activity = launch()
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun withoutExactAlarmsThePromptOpensTheirSettingsOrClosesTheApp() {
        val controller = start(exactAlarmsAllowed = false)
        val activity = controller.get()
        // The exact-alarm prompt is the most recent dialog shown during startup.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).nextStartedActivity.action)

        // The prompt comes back at the next start while the permission is missing; declining closes the app.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theExactAlarmPromptShowsOnceWhileAnotherScreenComesAndGoes() {
        val controller = start(exactAlarmsAllowed = false)
        // The first start's battery sheet comes over the main screen and closes, the prompt still unanswered.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // One MessageDialogFragment and one distinct showing dialog; toSet keeps the same dialog
        // from being counted twice if it was shown twice.
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().size)
        assertEquals(1, ShadowDialog.getShownDialogs().filter { it.isShowing }.toSet().size)
    }
}
