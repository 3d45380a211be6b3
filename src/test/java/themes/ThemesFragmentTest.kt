/*
 * Opens the themes screen from MainActivity's drawer, picks a theme and goes back. It then checks
 * that "Plus Dark" is stored in AlarmPreferences, that the default night mode is set to yes, and
 * that the recreated activity runs in night mode. tearDown resets the process-wide singletons and
 * the night mode that the test touches.
 */
package themes

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import app.purchase2.PurchaseManager
import app.settings2.AlarmPreferences
import app.support2.StringResourceProvider
import com.zenrolio.timerplus.R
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
import platform.PlatformSpecific

/** The drawer's themes item opens the themes screen; a dark theme picked there is stored and applied. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class ThemesFragmentTest {

    /**
     * Read on each use, so it returns the current application context as MainTestApp.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MainTestApp>()

    @After
    fun tearDown() {
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Advances virtual time by 50 ms twenty times, 1 s in all, and calls computeScroll each step
     * so the drawer's open or close animation keeps up with the clock.
     */
    private fun settle(activity: MainActivity) = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        activity.drawerLayout.computeScroll()
    }

    @Test
    fun pickedDarkThemeIsStoredAndApplied() {
        // Lets the activity see exact alarms as permitted when it starts.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.hamburgerButton)!!.performClick()
        settle(activity)
        activity.drawerLayout.closeDrawer(GravityCompat.START)
        settle(activity)
        activity.findViewById<View>(R.id.hamburgerButton)!!.performClick()
        settle(activity)
        activity.findViewById<View>(R.id.night_mode)!!.performClick()
        settle(activity)
        // The drawer's night_mode item puts ThemesFragment into fragment_container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ThemesFragment)

        // Clicking x_7f0b01f6 must leave "Plus Dark" stored, as asserted below.
        activity.findViewById<View>(R.id.x_7f0b01f6)!!.performClick()
        settle(activity)
        // Going back leaves the themes screen; the stored theme is then checked through a fresh
        // AlarmPreferences.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Plus Dark", AlarmPreferences(app, StringResourceProvider(app)).theme)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The main screen is recreated in the dark theme.
        assertTrue(controller.get() !== activity)
        // Masking uiMode keeps only its night bits.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, controller.get().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
