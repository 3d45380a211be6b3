/*
 * Drives the main screen under Robolectric to check that tapping a timer row's name opens an edit
 * screen whose form saves a rename. A timer is saved through the app's singleton component before
 * the activity starts. storedTimers then polls the stored list until the test's condition holds,
 * and openRowEdit lays out the list and clicks the first row. One lazily built activity controller
 * is shared by the test and tearDown, which takes the activity down before the application's
 * singletons are forgotten. The idle helper advances the main looper's clock, so posted clicks and
 * fragment transactions can take effect.
 */
package alarmsound

import com.zenrolio.timerplus.app.forgetApplicationSingletons
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.application.SingletonComponent
import app.timer.contract.TimerNotificationState
import app.timer.usecases.TimerSaveUseCase
import app.timer5.TimerModel
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerPreferencesFragment
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import kotlin.time.Duration.Companion.minutes

/** Reads the stored timers until [done] holds for them (the database works on its own threads). */
internal fun storedTimers(component: SingletonComponent, done: (List<TimerModel>) -> Boolean): List<TimerModel> {
    // The component's provider is cast to TimerNotificationState, whose observeTimers flow
    // supplies each snapshot read below.
    val timers = component.timerNotificationState.get() as TimerNotificationState
    var stored = emptyList<TimerModel>()
    // At most 50 rounds, each of which first checks done against the last snapshot. Once done
    // holds, the remaining rounds do nothing. If it never holds, the last snapshot is returned
    // anyway and the caller's assertion reports the failure. Starting from the empty list, a done
    // that accepts an empty list returns without reading at all.
    repeat(50) {
        if (!done(stored)) {
            // Each round advances the main looper by one virtual second and sleeps 20 ms of real
            // time, so work on the main thread and on background threads both get to run, about
            // one real second in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(20)
            // first() takes the flow's current emission, and runBlocking waits for it on the test
            // thread.
            stored = runBlocking { timers.observeTimers().first() }
        }
    }
    return stored
}

/** A tap on the first row's name opens the edit screen over the timer's form. */
internal fun openRowEdit(activity: MainActivity, idle: (Long) -> Unit): TimerEditFragment {
    // The list is measured and given a 1080 by 1920 frame by hand so that it binds rows, because
    // findViewHolderForAdapterPosition only finds rows that are laid out.
    val list = activity.findViewById<RecyclerView>(R.id.timerRecyclerView)!!
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    idle(1)
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name)!!.performClick()
    // Two seconds let the click's fragment transaction commit. single() then fails if the activity
    // holds no edit screen, or more than one.
    idle(2)
    return activity.supportFragmentManager.fragments.filterIsInstance<TimerEditFragment>().single()
}

/**
 * The form is the TimerPreferencesFragment in the edit screen's child fragment manager, and
 * single() requires exactly one.
 */
internal fun TimerEditFragment.form() = childFragmentManager.fragments.filterIsInstance<TimerPreferencesFragment>().single()

/** A tap on a row's name opens the timer's form as an edit, and its save renames the timer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class TimerRenameTest {

    // Built lazily. setup() in the test creates, starts and resumes the activity, and tearDown
    // takes the same controller down.
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        // The activity is taken down first, and the looper idles a second so work posted during
        // teardown runs before the application's singletons are forgotten.
        screen.pause().stop().destroy()
        idle(1)
        forgetApplicationSingletons()
    }

    // Advances the main looper's virtual clock by the given seconds, running each task that falls
    // due, without real waiting.
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aTapOnTheNameOpensTheEditFormWhoseSaveRenamesTheTimer() {
        // Lets the shadow alarm manager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<TimerApplication>()
        // The Hilt application is its own component manager, and its generated component is cast
        // to SingletonComponent to reach the use cases directly.
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
        // The timer (id 1, named Tea, three minutes long) is stored before the activity starts, so
        // the list shows it as its first row.
        runBlocking {
            (component.timerSaveUseCase.get() as TimerSaveUseCase)
                .saveTimer(TimerModel.defaultTimer.copy(id = 1, name = "Tea", orderIndex = 100).withLength(3.minutes))
        }
        // Waits until the save has reached the database.
        storedTimers(component) { it.isNotEmpty() }

        val activity = screen.setup().get()
        idle(1)
        val edit = openRowEdit(activity, ::idle)
        assertEquals(activity.getString(R.string.timer_edit_title), edit.requireView().findViewById<TextView>(R.id.title)!!.text)
        val form = edit.form()
        val name = form.requireView().findViewById<EditText>(R.id.nameEditText)!!
        assertEquals("Tea", name.text.toString())
        // The field is focused before its text changes, as when a user types into it.
        name.requestFocus()
        name.setText("Green tea")
        // Two seconds let the form take in the new text before Save is pressed.
        idle(2)
        form.requireView().findViewById<View>(R.id.saveButton)!!.performClick()

        // The predicate waits until exactly one timer is stored and it carries the new name. The
        // length check then shows the rename kept the saved three minutes.
        val timer = storedTimers(component) { it.singleOrNull()?.name == "Green tea" }.single()
        assertEquals("Green tea", timer.name)
        assertEquals(3.minutes, timer.length)

        // A name typed and saved at once is kept as well.
        idle(2)
        // The edit screen is opened again from the list. This time Save follows setText with no
        // idle in between.
        val again = openRowEdit(activity, ::idle).form().requireView()
        again.findViewById<EditText>(R.id.nameEditText)!!.apply { requestFocus() }.setText("Jasmine tea")
        again.findViewById<View>(R.id.saveButton)!!.performClick()
        assertEquals("Jasmine tea", storedTimers(component) { it.singleOrNull()?.name == "Jasmine tea" }.single().name)
    }
}
