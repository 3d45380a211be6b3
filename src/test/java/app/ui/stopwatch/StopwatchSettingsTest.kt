/*
 * Drives the stopwatch settings end to end in a Robolectric MainActivity. The test switches to the
 * stopwatch tab, opens the edit screen through the advanced button, sets a 05-second warm-up in
 * the time picker and saves it. It then reads the stored warm-up back from the app's LapFlowSource
 * and starts the stopwatch to check the countdown shown. Simulated time passes only through idle
 * and awaitUntil, which also sleeps so other threads can catch up. dropCrashHandlerLoop must run
 * before the first idle, and tearDown destroys the activity before forgetApplicationSingletons
 * runs.
 */
package app.ui.stopwatch

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.application.SingletonComponent
import app.stopwatch.api.LapFlowSource
import app.stopwatch.picker.TimePickerDialogFragment
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragment
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import stopwatch.StopwatchFragment
import java.time.Duration

/**
 * The stopwatch tab's advanced button opens the stopwatch settings; a 5 s warm-up picked in the
 * time picker dialog and saved is stored, and the started stopwatch counts it down first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class StopwatchSettingsTest {

    /**
     * Built lazily on first access: the test calls setup() on this controller, and tearDown moves
     * the same controller through pause, stop and destroy.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    /**
     * Runs before anything idles the main looper, so the queued message that would start a nested
     * loop is removed before the test drives that looper.
     */
    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        // The activity is destroyed first so that the one-second idle can run whatever its
        // teardown posts before the singletons are forgotten.
        screen.pause().stop().destroy()
        idle(1)
        forgetApplicationSingletons()
    }

    /**
     * idleFor moves the paused main looper's clock forward by this many seconds and runs every
     * task that falls due in that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the main looper (its clock moved by [step] each turn) and the app's threads work until [done] holds. */
    private fun awaitUntil(step: Duration, done: () -> Boolean) {
        // The 20 s deadline uses real wall-clock time, not the looper's clock, so a condition that
        // never holds ends in "timed out" instead of looping forever.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // With a zero step, only tasks already due run and the simulated clock stays still.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // The 20 ms real pause gives work on other threads time to post results back before
            // done is checked again.
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search in child index order that returns the first TextView whose text matches
     * exactly, or null when no view matches.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun theAdvancedButtonOpensTheSettingsWhoseSavedWarmUpTheStopwatchCountsDownFirst() {
        // Makes the alarm manager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = screen.setup().get()
        idle(1)
        (activity.window.decorView.withText("Stopwatch")!!.parent as View).performClick()
        idle(1)
        // The stopwatch tab is a child of a top-level fragment, so each top-level fragment's
        // children are searched; single() fails unless exactly one matches.
        val tab = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<StopwatchFragment>().single()
        tab.binding.advancedButtonContainer.performClick()
        idle(1)
        // The edit screen is a top-level fragment of the activity, and the preferences page is its
        // child.
        val edit = activity.supportFragmentManager.fragments.filterIsInstance<StopwatchEditFragment>().single()
        val page = edit.childFragmentManager.fragments.filterIsInstance<StopwatchPreferencesFragment>().single()

        page.requireView().findViewById<View>(R.id.warmUp)!!.performClick()
        idle(1)
        // The picker dialog fragment is added to the edit screen's child fragment manager, not the
        // activity's.
        val picker = edit.childFragmentManager.fragments.filterIsInstance<TimePickerDialogFragment>().single()
        val dialog = picker.dialog as AlertDialog
        // Sets the seconds field to 05, and the positive button confirms the picked time.
        dialog.findViewById<EditText>(R.id.second_input)!!.setText("05")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        page.requireView().findViewById<View>(R.id.saveButton)!!.performClick()

        // The application is Hilt's component holder; its component is cast to SingletonComponent
        // to reach the lapFlowSource provider.
        val component = (activity.application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
        val stopwatch = component.lapFlowSource.get() as LapFlowSource
        // The saved value reaches lapFlow asynchronously, so this polls the flow's first value,
        // advancing the looper one second per turn until the warm-up is no longer zero.
        awaitUntil(Duration.ofSeconds(1)) { runBlocking { stopwatch.lapFlow().first() }.warmUpLength != kotlin.time.Duration.ZERO }
        assertEquals(5.seconds, runBlocking { stopwatch.lapFlow().first() }.warmUpLength)
        // The settings close over the tab, which sets up its views again.
        awaitUntil(Duration.ofSeconds(1)) { activity.supportFragmentManager.backStackEntryCount == 0 && tab.view != null }

        // Taken before the click, so since below is an upper bound on the real time that could
        // have counted down.
        val tapped = System.currentTimeMillis()
        tab.binding.picker.startButton.performClick()
        // Polls with a zero step so no simulated time is added while waiting for RUNNING.
        awaitUntil(Duration.ZERO) { tab.viewModel.displayStateFlow.value == model.StopwatchState.RUNNING }
        // Just started: the 5 s warm-up is counting down, its time left shown as negative, less
        // only the device's time since the tap.
        val shown = tab.viewModel.elapsedTimeStateFlow.value
        val since = (System.currentTimeMillis() - tapped).milliseconds
        // Example: if since is 30 ms, shown must lie between -5 s and -4.97 s.
        assertTrue("$shown after $since", shown >= (-5).seconds && shown <= (-5).seconds + since)
    }
}
