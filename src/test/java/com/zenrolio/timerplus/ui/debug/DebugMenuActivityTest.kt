package com.zenrolio.timerplus.ui.debug

import com.zenrolio.timerplus.app.forgetApplicationSingletons
import android.os.Looper
import android.widget.ListView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.Event
import app.context.TrackingContext
import app.security.DebugMenu
import app.support.SharedHelpersAdIds
import com.zenrolio.timerplus.ui.main.MainActivity
import org.robolectric.shadows.ShadowAlarmManager
import preferences.AppPreferences
import app.security.EventsHistoryFragment
import com.zenrolio.foundation.android.debug.DebugMenuFragment
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import androidx.core.content.IntentCompat
import app.settings3.DebugMenuFragment2
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.start.ProvidersFirst
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import platform.PlatformSpecific

/**
 * The debug menu refuses a wrong password, and its items do what they say. The menu is opened here as
 * its own screen, as is the app's dialogs screen it opens: a user reaches them only after the drawer header's password, which the project does not
 * hold. (One test: the app's Application may be built once per test class here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class DebugMenuActivityTest {

    private val screen by lazy { Robolectric.buildActivity(DebugMenuActivity::class.java) }

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        // The process goes back to the background (its lifecycle is shared by the tests that follow).
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The menu's settings and the locale override are held in memory for the whole process.
        DebugMenu.isEventsToastEnabled = false
        DebugMenu.isBlackFridayEmulated = false
        TrackingContext.lastKey = null
        // These are set once per process; the next test builds another application.
        forgetApplicationSingletons()
    }

    @Test
    fun theItemsToastEventsCountSessionsEmulateBlackFridayOverrideTheLocaleAndShowTheHistory() {
        // The drawer header's password dialog refuses a wrong password.
        assertFalse(DebugMenu.enableWith("guess"))
        assertFalse(DebugMenu.isEnabled)

        // A developer's device (the menu enabled by test code) at its 5th launch: the main screen makes its ad units.
        SharedHelpersAdIds.run { bannerId = null; nativeImageId = null; nativeMixedId = null; interstitialId = null; timerStopInterstitialId = null }
        DebugMenu.isEnabled = true
        AppPreferences().putInt(5, "application.launchCount")
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The ad providers start off the main thread; the wait ends once every unit is made.
        fun made() = SharedHelpersAdIds.run { listOf(bannerId, nativeImageId, nativeMixedId, interstitialId, timerStopInterstitialId) }.all { it != null }
        val deadline = System.currentTimeMillis() + 30_000
        while (!made() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
        }
        main.pause().stop().destroy()
        DebugMenu.isEnabled = false

        val activity = screen.setup().get()
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<DebugMenuFragment>().single()
        fun item(title: String): Preference = menu.preferenceTitled(title)!!

        item("Show events toast").performClick()
        PlatformSpecific.getInstance().getLogger().dispatch(Event("TimerPanelTimerStart"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TimerPanelTimerStart", ShadowToast.getTextOfLatestToast())

        val launches = activity.application.let { (it as TimerApplication).launchTracker.launchCount }
        item("Increment session counter").performClick()
        assertEquals("Current session count: ${launches + 1}", item("Increment session counter").summary)

        assertFalse(DebugMenu.isBlackFridayEmulated)
        item("Emulate black friday").performClick()
        assertTrue(DebugMenu.isBlackFridayEmulated)

        item("Show Black Friday notification").performClick()
        val posted = shadowOf(activity.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        assertEquals("Black Friday: 50% off", posted.single().extras.getString("android.title"))

        item("Override locale").performClick()
        val locales = ShadowDialog.getLatestDialog().requireViewById<ListView>(com.zenrolio.timerplus.R.id.listViewLocales)
        shadowOf(locales).populateItems()
        shadowOf(locales).performItemClick(DebugMenuFragment.supportedLocales.indexOf("de"))
        assertEquals("de", TrackingContext.lastKey)

        item("Show session events").performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.fragments.any { it is EventsHistoryFragment })

        // The AdUnitIds row opens its sheet with the ad unit ids in use.
        activity.supportFragmentManager.popBackStackImmediate()
        item("Exclusive for Marta — AdUnitIds with one click.").performClick()
        val adUnitIds = IntentCompat.getParcelableExtra(shadowOf(activity).nextStartedActivityForResult.intent, "com.zenrolio.foundation.android.userinteraction.EXTRA_CONFIG", InteractionDialogConfig::class.java)!!
        assertEquals("AdUnitIds", adUnitIds.title)
        assertEquals("BannerId: ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\n" +
            "NativeId - image: ca-app-pub-0000000000000000/0000000000\nNativeId - mixed: ca-app-pub-0000000000000000/0000000001\n" +
            "InterstitialId: ca-app-pub-0000000000000000/0000000002\nInterstitialId - timerStop: ca-app-pub-0000000000000000/0000000003",
            adUnitIds.message)

        // "Verify dialogs and toasts" opens the app's dialogs screen over the menu.
        item("Verify dialogs and toasts").performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<DebugMenuFragment2>().single()
        fun opened(title: String) = dialogs.preferenceTitled(title)!!.performClick().let { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(78965, opened("Survey").requestCode)
        val sheet = opened("Congratulations dialog").intent
        assertEquals(InteractionDialog::class.java.name, sheet.component!!.className)
        assertEquals(activity.getString(com.zenrolio.timerplus.R.string.congratulations_dialog_title), IntentCompat.getParcelableExtra(sheet, "com.zenrolio.foundation.android.userinteraction.EXTRA_CONFIG", InteractionDialogConfig::class.java)!!.title)
        assertEquals(InteractionDialog::class.java.name, opened("Ignore battery optimization").intent.component!!.className)
    }

    private fun PreferenceFragmentCompat.preferenceTitled(title: String): Preference? {
        val screen = preferenceScreen
        fun search(group: androidx.preference.PreferenceGroup): Preference? {
            for (i in 0 until group.preferenceCount) {
                val p = group.getPreference(i)
                if (p.title == title) return p
                if (p is androidx.preference.PreferenceGroup) search(p)?.let { return it }
            }
            return null
        }
        return search(screen)
    }
}
