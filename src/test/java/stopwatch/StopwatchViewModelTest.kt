/*
 * Drives StopwatchViewModel directly through its event channel, over an in-memory Room database
 * and a clock the test sets, and reads the results from its state flows. Each step sets now, sends
 * an event, then polls the main looper until the matching flow changes. The asserted lap and
 * elapsed times therefore follow from the chosen clock values.
 */
package stopwatch

import android.content.Context
import app.support2.UnconfinedDispatchers
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.stopwatch.AlarmMapper
import app.stopwatch.StopwatchRepository
import app.stopwatch.data.LapFlowProvider
import app.stopwatch.data.LapRecorder
import app.stopwatch.data.StopwatchStopper
import app.stopwatch.data.StopwatchToggler
import app.stopwatch.mapping.StopwatchMapper
import app.support2.TimeProvider
import com.zenrolio.timerplus.database.AppDatabase
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import model.Lap
import model.StopwatchState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import status.ActiveStatus
import status.IdleStatus

@RunWith(RobolectricTestRunner::class)
class StopwatchViewModelTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh database, which close shuts
     * afterwards.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
    private val dispatchers = UnconfinedDispatchers
    /**
     * Milliseconds the clock returns; changed between events to fix the recorded times.
     */
    private var now = 10_000L
    private val clock = object : TimeProvider {
        override fun currentTimeMillis() = now
    }
    private val store = StopwatchRepository(db.progressAlertDao(), dispatchers, AlarmMapper())
    private val mapper = StopwatchMapper()
    /**
     * All four use cases share one store and mapper, so a lap recorded by LapRecorder shows up in
     * the flow from LapFlowProvider.
     */
    private val viewModel = StopwatchViewModel(
        LapFlowProvider(store, dispatchers, mapper),
        StopwatchToggler(store, dispatchers, clock, mapper),
        LapRecorder(store, dispatchers, mapper),
        StopwatchStopper(store, dispatchers, mapper),
        clock,
        ads.nativeads.NativeAdDelegateFactory(ads.nativeads.NativeAdControllerImpl(object : app.support2.LaunchChecker {
            override fun getLaunchCount() = 1
            override fun isFirstInstalledVersion() = true
        })),
    )

    @After
    fun close() = db.close()

    /**
     * Polls the condition, running the main looper for 10 ms of virtual time and sleeping 10 ms of
     * real time per round. It throws once 5 s of real time have passed.
     */
    private fun awaitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun send(event: StopwatchEvent) {
        // trySend returns without suspending; its result is not checked.
        viewModel.eventChannel.trySend(event)
    }

    @Test
    fun startTwoLapsPauseResumeAndReset() {
        send(StopwatchEvent.Start)
        awaitUntil("start") { viewModel.displayStateFlow.value == StopwatchState.RUNNING }
        assertEquals(ActiveStatus, viewModel.statusFlow.value)

        now = 11_000L
        send(StopwatchEvent.Lap)
        awaitUntil("first lap") { viewModel.lapsStateFlow.value.size == 1 }
        now = 13_500L
        send(StopwatchEvent.Lap)
        awaitUntil("second lap") { viewModel.lapsStateFlow.value.size == 2 }
        // Newest lap first. Each Lap holds its number, its own length and the total so far: 13_500
        // - 11_000 gives 2.5 s, and 13_500 - 10_000 gives 3.5 s.
        assertEquals(
            listOf(Lap(2, 2_500.milliseconds, 3_500.milliseconds), Lap(1, 1.seconds, 1.seconds)),
            viewModel.lapsStateFlow.value,
        )

        now = 14_000L
        send(StopwatchEvent.Start)
        awaitUntil("pause") { viewModel.displayStateFlow.value == StopwatchState.PAUSED }
        // Pausing at 14_000 freezes the elapsed time at 14_000 - 10_000 = 4 s.
        awaitUntil("paused time") { viewModel.elapsedTimeStateFlow.value == 4.seconds }

        // a lap while paused is dropped
        send(StopwatchEvent.Lap)
        now = 20_000L
        // Resumed at 20_000; the six paused seconds are not counted.
        send(StopwatchEvent.Start)
        awaitUntil("resume") { viewModel.displayStateFlow.value == StopwatchState.RUNNING }
        assertEquals(2, viewModel.lapsStateFlow.value.size)
        now = 21_000L
        // No event is sent: the running view model recomputes the elapsed time from the clock,
        // giving 4 s from before the pause plus 21_000 - 20_000, which is 5 s.
        awaitUntil("running time") { viewModel.elapsedTimeStateFlow.value == 5.seconds }

        send(StopwatchEvent.Reset)
        awaitUntil("reset") { viewModel.displayStateFlow.value == StopwatchState.STOPPED }
        awaitUntil("laps cleared") { viewModel.lapsStateFlow.value.isEmpty() }
        // Reset returns the status to IdleStatus and the elapsed time to zero.
        assertEquals(IdleStatus, viewModel.statusFlow.value)
        assertEquals(0.seconds, viewModel.elapsedTimeStateFlow.value)
    }
}
