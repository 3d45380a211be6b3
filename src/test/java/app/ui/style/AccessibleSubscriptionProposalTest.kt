/*
 * Checks the settings screen's subscription proposal while a screen reader is reported as on. The
 * test enables the accessibility manager before MainActivity is set up, opens settings and
 * flattens the window's view tree. It expects exactly one measured RippleButton and exactly one
 * UpgradeBannerView with the expected description. Clicking the banner's button must start
 * SubscriptionActivity. Setup and teardown match the other MainActivity tests: the crash-handler
 * message is dropped first, and singletons are forgotten last.
 */
package app.ui.style

import app.settings.openSettings
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionActivity
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** With a screen reader on, the settings screen's subscription proposal is the ripple button and the upgrade banner, whose button opens the subscription paywall. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class AccessibleSubscriptionProposalTest {

    /**
     * Lazy, so tearDown can destroy the same controller the test set up.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        idle(1)
        forgetApplicationSingletons()
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Flattens the tree depth-first, each parent before its children, with the root first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    @Test
    fun theBannerButtonOpensThePaywall() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<TimerApplication>()
        // Switched on before setup(), so the activity and settings are built with accessibility
        // already reported as enabled.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        val activity = screen.setup().get()
        activity.openSettings()

        val all = views(activity.window.decorView)
        // single() fails if there is no ripple button or more than one.
        val button = all.filterIsInstance<RippleButton>().single()
        // A positive measured height shows the button was laid out with a size, not collapsed to
        // nothing.
        assertTrue(button.measuredHeight > 0)
        val banner = all.filterIsInstance<UpgradeBannerView>().single()
        assertEquals("No ads, all themes and every feature", banner.descriptionText.text.toString())
        banner.button.performClick()
        // Two simulated seconds let the click's posted work start the activity.
        idle(2)

        // Reads the latest recorded start intent and compares its component class with the paywall
        // activity.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
