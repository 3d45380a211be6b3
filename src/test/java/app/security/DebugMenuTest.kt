/*
 * Checks the debug menu on a bare base application. It stays disabled when the installed app's
 * signer does not match, and its switches persist in a store shared by the process, so fresh
 * setting delegates read them back. Rows added to a category keep their call order.
 */
package app.security

import android.content.Context
import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.foundation.android.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.AppLovinBridge

/**
 * A bare base application, also used as the application of the promo eligibility test.
 */
class DebugMenuTestApp : BaseApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = DebugMenuTestApp::class)
class DebugMenuTest {

    @Test
    fun theMenuStaysLockedOnAnUnsignedBuildAndItsSwitchesPersist() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppLovinBridge.attach(context)
        // Robolectric installs the app unsigned; give it a signer as a device would.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature(byteArrayOf(0x30, 0x03, 0x02, 0x01, 0x01)))

        // The expected signature digest is not known to this build, so no signature matches it.
        assertFalse(DebugMenu.isEnabled)

        // Set through the menu object; the delegates below read the same keys, with false as their
        // default.
        DebugMenu.isEventsToastEnabled = true
        DebugMenu.isTestBannerAds = true
        assertTrue(DebugMenu.isEventsToastEnabled)
        // a fresh setting loads what the menu stored (the settings share one store per process)
        val eventsToast: Boolean by EventsToastSetting("PREF_DEBUG_MENU_EVENTS_TOAST", null, false)
        val bannerAds: Boolean by TestBannerAdsSetting("DEBUG_MENU_TEST_BANNER_ADS", null, false)
        // Native ads were never set, so this setting reads its default, false.
        val nativeAds: Boolean by TestNativeAdsSetting("DEBUG_MENU_TEST_NATIVE_ADS", null, false)
        assertTrue(eventsToast)
        assertTrue(bannerAds)
        assertFalse(nativeAds)
    }

    @Test
    fun rowsAreListedUnderTheirCategoryInCallOrder() {
        // Each add appends to its category's list, so the last two rows are these two, in this
        // order.
        DebugMenu.addInfo(DebugMenu.loggingCategory, "Current user group is \"in_app\"", "user_group")
        DebugMenu.addSwitch(DebugMenu.loggingCategory, "Show events toast", key = "PREF_DEBUG_MENU_EVENTS_TOAST")

        val rows = DebugMenu.itemsByCategory.getValue(DebugMenu.loggingCategory).takeLast(2)
        // The info row is stored as a Text holding its title, its key and null.
        assertEquals(Text("Current user group is \"in_app\"", "user_group", null), rows[0])
        assertTrue(rows[1] is Switch)
    }
}
