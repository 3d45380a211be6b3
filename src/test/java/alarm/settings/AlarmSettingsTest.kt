/*
 * Starts MainActivity on the Hilt-built TimerApplication and saves a timer through the app's own
 * save use case. It then walks the UI: the row's edit form, its alarm item, two rows of the alarm
 * settings list, back, then save. It reads the stored timers and checks that alarmSettings exists
 * and that its vibration flag is the opposite of what the view model held between the two taps.
 * tearDown destroys the activity, idles a second for posted work and clears the application
 * singletons.
 */
package alarm.settings

import com.zenrolio.timerplus.app.forgetApplicationSingletons
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.application.SingletonComponent
import alarmsound.form
import alarmsound.openRowEdit
import alarmsound.storedTimers
import app.timer.usecases.TimerSaveUseCase
import app.timer5.TimerModel
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class AlarmSettingsTest {

    /**
     * Lazy, so each test builds the activity controller on first use.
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

    /**
     * Advances the main looper's clock by the given seconds and runs everything posted up to then.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The view in [root] showing [text], or its row when the text sits inside one. */
    private fun row(root: View, text: String): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // first() throws if no view shows the text.
        var view = found.first()
        // Climbs from the matching view to its nearest clickable ancestor, which is the row that
        // handles the tap.
        while (!view.isClickable) view = view.parent as View
        return view
    }

    @Test
    fun theFormsAlarmItemOpensTheTimersAlarmSettingsWhoseSwitchesAreStoredBySave() {
        // Exact alarms may be scheduled for the rest of the test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<TimerApplication>()
        // Hilt's generated singleton component, which gives the test the same use cases the app
        // uses.
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
        runBlocking {
            (component.timerSaveUseCase.get() as TimerSaveUseCase)
                .saveTimer(TimerModel.defaultTimer.copy(id = 1, name = "Tea", orderIndex = 100).withLength(3.minutes))
        }
        // The saved timer must be in the stored list before the activity starts and loads it.
        storedTimers(component) { it.isNotEmpty() }

        val activity = screen.setup().get()
        idle(1)
        val edit = openRowEdit(activity, ::idle)
        val form = edit.form()
        form.requireView().findViewById<View>(R.id.alarm)!!.performClick()
        idle(2)

        val settings = edit.childFragmentManager.fragments.filterIsInstance<AlarmSettingsFragment>().single()
        val rows = settings.requireView() as RecyclerView
        // The list is measured and laid out by hand at 1080×1920 so its rows exist as child views
        // for findViewsWithText.
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        row(rows, app.getString(R.string.x_7f1400f5)).performClick()
        idle(1)
        // Read between the two taps; the stored timer is expected to hold the opposite of this
        // value.
        val vibration = !settings.viewModel.model.alarmSettings!!.isVibrationEnabled
        // Laid out again after the first tap so the second search sees the rows as they are now.
        rows.layout(0, 0, 1080, 1920)
        row(rows, app.getString(R.string.x_7f1401b7)).performClick()
        idle(1)
        // Back leaves the alarm settings and returns to the form, whose save button is used next.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        form.requireView().findViewById<View>(R.id.saveButton)!!.performClick()

        // The save finishes after the click, so this waits until exactly one stored timer carries
        // alarmSettings.
        val stored = storedTimers(component) { it.singleOrNull()?.alarmSettings != null }.single()
        assertNotNull(stored.alarmSettings)
        assertEquals(vibration, stored.alarmSettings!!.isVibrationEnabled)
    }
}
