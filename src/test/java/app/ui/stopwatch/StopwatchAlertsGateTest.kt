/*
 * Runs the full MainActivity under TimerApplication, walks from the Stopwatch tab to the
 * stopwatch's preferences page, and taps progress alerts there as an unpaid user and as a paid
 * one. The unpaid path checks that the purchase activity is started and that the alerts stay off.
 * The paid path sets an interval in the time picker, saves, reads the stored alerts back through
 * the singleton component, and then starts the stopwatch until the vibrator records a 100 ms
 * pulse. Time moves by idling the main looper a second at a time, with polling loops for work that
 * finishes off the main thread. tearDown destroys the activity, calls forgetApplicationSingletons
 * and stops the process lifecycle, so the next test starts fresh.
 */
package app.ui.stopwatch

import android.content.DialogInterface
import android.os.Looper
import android.os.Vibrator
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.appcompat.app.AlertDialog
import app.application.SingletonComponent
import app.billing.products.ProductCatalog
import app.purchase2.PurchaseManager
import app.purchase2.StoreListener
import app.stopwatch.alerts.StopwatchAlertsFragment
import app.stopwatch.api.LapFlowSource
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.picker.TimePickerDialogFragment
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.junit.Assert.assertTrue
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

/**
 * The stopwatch's progress alerts are PRO: an unpaid user's tap opens the purchase screen and leaves
 * them off; a paid user's opens the alerts page, whose alerts are saved for the running stopwatch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class StopwatchAlertsGateTest {

    /**
     * Lazy controller: each test calls setup itself, and tearDown drives it through pause, stop
     * and destroy.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        // A second of idling lets the destroy callbacks run before the singletons are forgotten.
        idle(1)
        forgetApplicationSingletons()
        // The process lifecycle is process-wide: later tests start from a process that is not started.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * Advances the main looper's clock by the given seconds and runs the delayed tasks that fall
     * due in that span, not only the work already queued.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null when no view under this one matches.
     */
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
        // The stopwatch fragment lives in a child fragment manager of a top-level fragment, so the
        // search flattens one level.
        activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<StopwatchFragment>().single()
            .binding.advancedButtonContainer.performClick()
        idle(1)
        val edit = activity.supportFragmentManager.fragments.filterIsInstance<StopwatchEditFragment>().single()
        val page = edit.childFragmentManager.fragments.filterIsInstance<StopwatchPreferencesFragment>().single()
        // Clears the activities started so far, so that nextStartedActivity below is the one the
        // tap opened.
        shadowOf(activity).clearNextStartedActivities()

        page.requireView().findViewById<View>(R.id.progressAlerts)!!.performClick()
        idle(1)

        assertEquals(
            "com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity",
            shadowOf(activity).nextStartedActivity.component?.className,
        )
        // The edit view model's alerts stay disabled after the refused tap.
        assertFalse(edit.viewModel.state.alerts.isEnabled)
    }

    @Test
    fun aPaidUsersAlertsPageSetsTheAlertsTheRunningStopwatchGives() {
        // The process starts as on a device (the tier provider then listens to the store).
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = screen.setup().get()
        idle(1)
        // The store reports a lifetime purchase (only test code makes a user paid).
        StoreListener(PurchaseManager.getInstance()).notifyPurchased(ProductCatalog.foreverProduct)
        (activity.window.decorView.withText("Stopwatch")!!.parent as View).performClick()
        idle(1)
        val tab = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<StopwatchFragment>().single()
        tab.binding.advancedButtonContainer.performClick()
        idle(1)
        val edit = activity.supportFragmentManager.fragments.filterIsInstance<StopwatchEditFragment>().single()
        val page = edit.childFragmentManager.fragments.filterIsInstance<StopwatchPreferencesFragment>().single()
        // Polls up to 50 times, idling a second and sleeping 20 ms each round, because the
        // purchase reaches the tier provider asynchronously.
        repeat(50) { if (!page.userTierProvider.isPremium()) { idle(1); Thread.sleep(20) } }
        assertTrue("paid", page.userTierProvider.isPremium())
        page.requireView().findViewById<View>(R.id.progressAlerts)!!.performClick()
        idle(1)
        val alerts = edit.childFragmentManager.fragments.filterIsInstance<StopwatchAlertsFragment>().single()
        // Alerts are switched on before the interval is set.
        alerts.requireView().findViewById<View>(R.id.enableSwitch)!!.performClick()
        val interval = alerts.requireView().findViewById<View>(R.id.intervalButton)!!
        // Each call taps the interval row, idles, and returns the picker's AlertDialog; the picker
        // is opened anew each time, so dialog is reassigned.
        val openPicker = {
            interval.performClick()
            idle(1)
            alerts.childFragmentManager.fragments.filterIsInstance<TimePickerDialogFragment>().single().dialog as AlertDialog
        }
        // A zero interval disables OK; typing minutes afterwards enables it again.
        var dialog = openPicker()
        dialog.findViewById<EditText>(R.id.minute_input)!!.setText("00")
        dialog.findViewById<EditText>(R.id.second_input)!!.setText("00")
        idle(1)
        // Two minutes with zero seconds makes a nonzero interval, shown after OK as 02:00.
        dialog.findViewById<EditText>(R.id.minute_input)!!.setText("02")
        idle(1)
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals("02:00", interval.findViewById<TextView>(R.id.summary)!!.text.toString())
        dialog = openPicker()
        dialog.findViewById<EditText>(R.id.minute_input)!!.setText("00")
        dialog.findViewById<EditText>(R.id.second_input)!!.setText("05")
        // OK is pressed here with no idle after typing; the summary then reads 00:05, the 5
        // seconds that are later stored.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals("00:05", interval.findViewById<TextView>(R.id.summary)!!.text.toString())
        // Back returns from the alerts page to the preferences page, which is looked up again
        // before Save is tapped.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        edit.childFragmentManager.fragments.filterIsInstance<StopwatchPreferencesFragment>().single()
            .requireView().findViewById<View>(R.id.saveButton)!!.performClick()
        // The singleton component gives access to the lap flow source that the saved alerts are
        // read from.
        val component = (activity.application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
        val stored = { runBlocking { (component.lapFlowSource.get() as LapFlowSource).lapFlow().first() }.progressAlerts }
        // Saving finishes off the test thread, so this polls until the stored alerts are enabled.
        repeat(50) { if (!stored().isEnabled) { idle(1); Thread.sleep(20) } }
        // The stored snapshot holds three true flags and the 5-second interval chosen in the
        // picker.
        assertEquals(ElapsedSnapshot(true, true, true, 5.seconds), stored())

        // Running, the stopwatch gives the alert every 5 seconds: a 100 ms vibration.
        repeat(50) { if (tab.view == null) { idle(1); Thread.sleep(20) } }
        tab.binding.picker.startButton.performClick()
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        // Up to 150 rounds of one second each, which leaves ample time for an alert due every 5
        // seconds to fire.
        repeat(150) { if (vibrator.milliseconds != 100L) { idle(1); Thread.sleep(50) } }
        assertEquals(100L, vibrator.milliseconds)
    }
}
