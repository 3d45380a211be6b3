/*
 * Runs the stopwatch tab inside HostActivity under a test App that serves as the Hilt component.
 * App's lazily built component gives the fragment its injections and a view-model factory wired to
 * an in-memory Room database, unconfined dispatchers and a clock that returns App.now. Each test
 * clicks the tab's buttons and moves App.now forward to fix the recorded times. awaitUntil then
 * runs the main looper until the views show the expected state. The native ad controller is shared
 * between the view model and the test, so the test can see and answer the tab's ad request.
 */
package stopwatch

import android.app.Application
import app.support2.UnconfinedDispatchers
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import ads.nativeads.showTestAd
import app.ads.AdPlacement
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.fragments2.ConfirmDialogFragment_GeneratedInjector
import app.lifecycle.BatteryOptManager
import app.settings2.AlarmPreferences
import app.stopwatch.AlarmMapper
import app.stopwatch.StopwatchRepository
import app.stopwatch.data.LapFlowProvider
import app.stopwatch.data.LapRecorder
import app.stopwatch.data.StopwatchStopper
import app.stopwatch.data.StopwatchToggler
import app.stopwatch.mapping.StopwatchMapper
import app.support2.DefaultTimeComponentsProvider
import app.support2.StringProvider
import app.support2.TimeProvider
import app.time.format.DurationFormatterImpl
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.database.AppDatabase
import com.zenrolio.timerplus.ui.main.MainEventsViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.MutableStateFlow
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

/** The stopwatch tab hosted in a plain activity: start, two laps, pause, resume, confirmed reset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StopwatchFragmentTest.App::class)
class StopwatchFragmentTest {
    /** Stands in for the application's component: the stopwatch use cases over an in-memory database. */
    open class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Milliseconds returned by the shared clock. The tests set it before each click, so a
         * start at 10_000 and a lap at 11_000 record a one-second lap.
         */
        var now = 10_000L

        /** The native ad controller, with no ads manager: the tab's ad request waits in it. */
        val nativeAds by lazy {
            // Being lazy, one controller instance backs both the view model's ad delegate and the
            // test's pendingPlacement and showTestAd calls. The launch checker reports a first
            // launch on the first installed version.
            ads.nativeads.NativeAdControllerImpl(object : app.support2.LaunchChecker {
                override fun getLaunchCount() = 1
                override fun isFirstInstalledVersion() = true
            })
        }
        /**
         * Built once, on the first generatedComponent call, so every injection and every view
         * model made in a test shares one database and one StopwatchRepository.
         */
        private val component by lazy {
            val clock = object : TimeProvider {
                override fun currentTimeMillis() = now
            }
            val dispatchers = UnconfinedDispatchers
            // Room rejects queries on the main thread by default; allowMainThreadQueries lifts
            // that for this database.
            val db = Room.inMemoryDatabaseBuilder(this, AppDatabase::class.java).allowMainThreadQueries().build()
            val store = StopwatchRepository(db.progressAlertDao(), dispatchers, AlarmMapper())
            val mapper = StopwatchMapper()
            // Formats through the application's getString, so the tab shows the resource texts
            // that the assertions compare against.
            val strings = object : StringProvider {
                override fun getFormattedString(resId: Int, vararg args: Any) = getString(resId, *args)
            }
            // Hilt's generated fragment code gets this object from generatedComponent and casts it
            // to these interfaces, so it must implement the injectors of both the tab and its
            // confirmation dialog.
            object : GeneratedComponent, StopwatchFragment_GeneratedInjector, ConfirmDialogFragment_GeneratedInjector,
                FragmentGetContextFix.FragmentGetContextFixEntryPoint {
                /**
                 * A new AlarmPreferences is made on each call, always over the application
                 * context.
                 */
                override fun preferences() = AlarmPreferences(this@App, strings)
                override fun hapticFeedback() = object : HapticFeedback {
                    override fun vibrateBriefly() {}
                }
                override fun eventLogger() = object : EventLogger {
                    override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {}
                }
                override fun durationFormatter() = DurationFormatterImpl(DefaultTimeComponentsProvider())
                /**
                 * modelClass is ignored: any request gets a StopwatchViewModel built from use
                 * cases over the shared store and clock, so only the stopwatch view model can be
                 * served.
                 */
                override fun stopwatchViewModelFactory() = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = StopwatchViewModel(
                        LapFlowProvider(store, dispatchers, mapper),
                        StopwatchToggler(store, dispatchers, clock, mapper),
                        LapRecorder(store, dispatchers, mapper),
                        StopwatchStopper(store, dispatchers, mapper),
                        clock,
                        ads.nativeads.NativeAdDelegateFactory(nativeAds),
                    ) as T
                }
                override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
            }
        }

        override fun generatedComponent(): Any = component
    }

    /** Test-only host: gives the main screen's shared view model as MainActivity does. */
    class HostActivity : AppCompatActivity() {
        /**
         * Each get builds a factory that answers any request with a MainEventsViewModel whose
         * battery-optimization flow is already true.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = MainEventsViewModel(object : BatteryOptManager {
                    override val ignoringOptimizationsFlow = MutableStateFlow(true)
                }) as T
            }
    }

    /**
     * Polls the condition. Each round advances the paused main looper by 20 ms of virtual time and
     * sleeps 5 ms of real time. After 5 s of real time, check throws and names the step being
     * waited for.
     */
    private fun awaitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    /** The stopwatch tab, added to its host screen. */
    private fun openTab(): StopwatchFragment {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        // The theme is set before setup runs onCreate, so the activity's views are created with
        // the app theme.
        controller.get().setTheme(R.style.AppTheme)
        val fragment = StopwatchFragment()
        // commitNow adds the fragment before returning, so its binding can be read at once.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun startTwoLapsPauseResumeAndResetAfterConfirming() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>() as App
        val fragment = openTab()
        val picker = fragment.binding.picker
        val laps = fragment.binding.lapList

        // The lap list gets its adapter only once the fragment has set up its views; while the
        // stopwatch is stopped, reset stays disabled.
        awaitUntil("views set up") { laps.adapter != null }
        assertFalse(picker.resetButton.isEnabled)

        picker.startButton.performClick()
        // While running, the start button shows "Pause"; "Resume" marks the paused state and
        // "Start" the stopped one.
        awaitUntil("running") { picker.startButton.text == "Pause" }
        assertTrue(picker.lapButton.isEnabled)

        // One second after the start at 10_000, so the first lap is 1 s long.
        app.now = 11_000L
        picker.lapButton.performClick()
        awaitUntil("first lap") { fragment.lapsAdapter.itemCount == 1 }
        // 2.5 s after the first lap and 3.5 s after the start.
        app.now = 13_500L
        // clicks closer together than the debounce are dropped, so wait past it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        picker.lapButton.performClick()
        awaitUntil("second lap") { fragment.lapsAdapter.itemCount == 2 }
        assertEquals(4, laps.adapter!!.itemCount) // header, lap in progress, two laps

        // Pausing here fixes the elapsed time at 4 s.
        app.now = 14_000L
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        picker.startButton.performClick()
        awaitUntil("paused") { picker.startButton.text == "Resume" }

        // Six paused seconds pass; resuming keeps the two laps recorded before the pause.
        app.now = 20_000L
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        picker.startButton.performClick()
        awaitUntil("resumed") { picker.startButton.text == "Pause" }
        assertEquals(2, fragment.lapsAdapter.itemCount)

        // Waits past the debounce again so the reset click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        picker.resetButton.performClick()
        awaitUntil("confirmation") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Reset the stopwatch?", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // the stopwatch keeps running until the reset is confirmed
        assertEquals("Pause", picker.startButton.text)
        // Only the positive button performs the reset.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil("reset") { picker.startButton.text == "Start" }
        awaitUntil("laps cleared") { fragment.lapsAdapter.itemCount == 0 }
        // The lap in progress starts again from the first, at zero.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(model.Lap(1, kotlin.time.Duration.ZERO, kotlin.time.Duration.ZERO), fragment.stopwatchAdapter.currentLap)
        // Stopped and empty again: reset is disabled and the placeholder text is shown.
        assertFalse(picker.resetButton.isEnabled)
        assertEquals("Your laps will appear here", fragment.binding.lapPlaceholder.text.toString())
    }

    @Test
    fun theStoppedTabAsksForItsNativeAdDrawsItAndHidesItWhenStarted() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<Context>() as App
        val fragment = openTab()
        // The container the tab puts its native ad view into.
        val container = fragment.binding.nativeAdContainer
        // No ads manager has started, so the stopped tab's request waits in the controller.
        awaitUntil("ad asked for") { app.nativeAds.pendingPlacement == AdPlacement.STOPWATCH_EMPTY }

        // The controller shows the placement an ad (a plain view stands for the network's).
        val ad = View(fragment.requireActivity())
        // showTestAd hands the view to the STOPWATCH_EMPTY placement the tab asked for.
        app.nativeAds.showTestAd(AdPlacement.STOPWATCH_EMPTY, ad)
        awaitUntil("ad drawn") { ad.parent == container }

        // Once the stopwatch runs, the tab drops the ad and the container is emptied.
        fragment.binding.picker.startButton.performClick()
        awaitUntil("ad hidden") { container.childCount == 0 }
    }
}
