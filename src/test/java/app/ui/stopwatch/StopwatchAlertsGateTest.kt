package app.ui.stopwatch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import stopwatch.StopwatchFragment
import java.time.Duration

/** The stopwatch's progress alerts are PRO: an unpaid user's tap opens the purchase screen and leaves them off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class StopwatchAlertsGateTest {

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

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun anUnpaidUserTappingProgressAlertsGoesToThePurchaseScreen() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = screen.setup().get()
        idle(1)
        (activity.window.decorView.withText("Stopwatch")!!.parent as View).performClick()
        idle(1)
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<StopwatchFragment>().single()
            .binding.advancedButtonContainer.performClick()
        idle(1)
        val edit = activity.supportFragmentManager.fragments.filterIsInstance<StopwatchEditFragment>().single()
        val page = edit.childFragmentManager.fragments.filterIsInstance<StopwatchPreferencesFragment>().single()
        shadowOf(activity).clearNextStartedActivities()

        page.requireView().findViewById<View>(R.id.progressAlerts)!!.performClick()
        idle(1)

        assertEquals(
            "com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity",
            shadowOf(activity).nextStartedActivity.component?.className,
        )
        assertFalse(edit.viewModel.state.alerts.isEnabled)
    }
}
