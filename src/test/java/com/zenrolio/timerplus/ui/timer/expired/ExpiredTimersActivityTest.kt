/*
 * Runs ExpiredTimersActivity against a hand-built component. App implements
 * GeneratedComponentManager and returns an object that supplies the activity's preferences,
 * haptics and view-model factory. The factory wires real timer use cases to a Room in-memory
 * database, with a fixed clock and no-op alarms, scheduler, change source, logger and ads. The
 * test stores one expired timer through saver, builds the activity, polls until the name shows,
 * clicks stop, waits for finish and reads the timer back through flows. Because the looper runs on
 * its own thread, every view access goes through onMain.
 */
package com.zenrolio.timerplus.ui.timer.expired

import android.app.Application
import app.support2.UnconfinedDispatchers
import android.widget.TextView
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.ads.AdPlacement
import app.ads.InterstitialController
import app.alarm.sound2.TimerAlarm
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.TimerAlarmScheduler
import app.lifecycle.ChangeSource
import app.settings2.AlarmPreferences
import app.support2.StringProvider
import app.support2.TimeProvider
import app.time.format.TimeRangeFormatter
import app.timer.TimerFlowProvider
import app.timer.TimerPauseUseCase
import app.timer.TimerRestartHandler
import app.timer.TimerSaver
import app.timer.TimerStartUseCase
import app.timer.factory.TimerAlarmFactory
import app.timer2.TimerViewModel
import app.timer5.TimerModel
import app.timer5.TimerState
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.database.AppDatabase
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import androidx.test.platform.app.InstrumentationRegistry
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import timers2.TimerRepository
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** The expired-timers screen over one stored expired timer: it shows the timer; stopping it closes the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExpiredTimersActivityTest.App::class)
// The expired time blinks for as long as the screen shows, so the main looper never idles: it runs on its own thread.
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ExpiredTimersActivityTest {
    /** Stands in for the application's component: the timer use cases over an in-memory database. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Fixed time in milliseconds for the clock; the saved one-minute timer starts two minutes
         * before it, so it is a minute past its end.
         */
        val now = 1_000_000L
        private val clock = object : TimeProvider {
            override fun currentTimeMillis() = now
        }
        private val dispatchers = UnconfinedDispatchers
        private val scheduler = object : TimerAlarmScheduler {
            override suspend fun scheduleTimer(timer: TimerModel) {}
        }
        private val alarm = object : TimerAlarm {
            override fun startAlert(timerId: Int) {}
            override fun stopAlert(timerId: Int) {}
        }
        private val changes = object : ChangeSource {
            override fun emitChange() {}
        }
        private val formatter = object : TimeRangeFormatter {
            // Formats only the start, as the Duration's own text; the end is ignored.
            override fun formatRange(startMillis: Duration, endMillis: Duration) = "$startMillis"
            override fun formatDurationBucket(d: Duration) = ""
        }
        private val logger = object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {}
        }
        /**
         * allowMainThreadQueries lifts Room's check that rejects queries on the main thread.
         */
        private val db by lazy { Room.inMemoryDatabaseBuilder(this, AppDatabase::class.java).allowMainThreadQueries().build() }
        private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
        /**
         * The repository takes timers2.TimerMapper, while the flow provider, saver and use cases
         * share the timers.TimerMapper above.
         */
        private val store by lazy { TimerRepository(db.timerDao(), dispatchers, timers2.TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())) }
        /**
         * Public so the test reads and writes the same store the activity's view model uses.
         */
        val flows by lazy { TimerFlowProvider(store, dispatchers, mapper) }
        val saver by lazy { TimerSaver(store, dispatchers, mapper) }
        /**
         * A getter, so each use builds a new TimerAlarmFactory; the restart handler and the view
         * model each receive their own instance.
         */
        private val alarmFactory get() = TimerAlarmFactory(clock, dispatchers)

        /**
         * One object serves as both the component and the activity's injector interface, and its
         * three overrides provide what is injected.
         */
        private val component = object : GeneratedComponent, ExpiredTimersActivity_GeneratedInjector {
            override fun preferences() = AlarmPreferences(this@App, object : StringProvider {
                // Resolves strings through the application's resources, spreading the format
                // arguments.
                override fun getFormattedString(resId: Int, vararg args: Any): String = getString(resId, *args)
            })
            override fun hapticFeedback() = object : HapticFeedback {
                override fun vibrateBriefly() {}
            }
            // The initializer runs when the view model is first requested, and the use cases it
            // builds share the lazily built store.
            override fun expiredTimersViewModelFactory() = viewModelFactory {
                initializer {
                    TimerViewModel(
                        flows,
                        TimerStartUseCase(store, alarm, clock, changes, scheduler, dispatchers, mapper),
                        TimerPauseUseCase(store, alarm, scheduler, dispatchers, mapper),
                        TimerRestartHandler(alarm, alarmFactory, clock, scheduler),
                        saver,
                        logger,
                        formatter,
                        alarmFactory,
                        object : InterstitialController {
                            override fun showInterstitial(placement: AdPlacement) {}
                        },
                    )
                }
            }
        }

        override fun generatedComponent(): Any = component
    }

    /**
     * Runs block on the main thread, waits for it through runOnMainSync and hands back its result;
     * the unchecked cast lets a nullable T pass through.
     */
    private fun <T> onMain(block: () -> T): T {
        var result: T? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = block() }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Evaluates condition on the main thread every 20 ms and fails with the given label once 5 000
     * ms have passed.
     */
    private fun awaitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!onMain(condition)) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun showsTheExpiredTimerAndClosesOnceItIsStopped() {
        val app = ApplicationProvider.getApplicationContext<App>()
        runBlocking {
            // Saved before the activity exists, with lastStartTime 880 000, which is 120 000 ms
            // before now.
            app.saver.saveTimer(
                TimerModel.defaultTimer.copy(
                    id = 1, name = "Tea", length = 1.minutes, state = TimerState.EXPIRED, lastStartTime = app.now - 2.minutes.inWholeMilliseconds
                )
            )
        }
        // In this looper mode, the activity has to be created on the main thread.
        val activity = onMain { Robolectric.buildActivity(ExpiredTimersActivity::class.java).setup().get() }
        val name = activity.requireViewById<TextView>(R.id.name)
        awaitUntil("the expired timer's name") { name.text == "Tea" }

        onMain { activity.requireViewById<android.view.View>(R.id.stopButton).performClick() }
        awaitUntil("the screen to close") { activity.isFinishing }
        // single() also fails unless the store holds exactly one timer after stopping.
        val stored = runBlocking { app.flows.observeTimers().first() }.single()
        // Only checks that the state left EXPIRED, not which state it became.
        assertTrue(stored.state != TimerState.EXPIRED)
        assertEquals("Tea", stored.name)
    }
}
