/*
 * Connects the stopwatch use cases to one StopwatchRepository over an in-memory Room database: the
 * toggler, stopper, updater, lap recorder and lap flow. The dispatchers are unconfined, and the
 * clock returns the mutable now field. Each step writes through a use case and then reads the
 * state back through lapFlow, so every assertion sees what the repository stores. The single test
 * runs through start, lap, pause, resume, pause again and reset, moving the clock by hand between
 * the steps.
 */
package app.stopwatch.data

import android.content.Context
import app.support2.UnconfinedDispatchers
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.stopwatch.AlarmMapper
import app.stopwatch.StopwatchRepository
import app.stopwatch.domain.DomainLap
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState2
import app.stopwatch.mapping.StopwatchMapper
import app.support2.TimeProvider
import com.zenrolio.timerplus.database.AppDatabase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopwatchUseCasesTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
    private val dispatchers = UnconfinedDispatchers
    /**
     * The test changes this value between toggles to control the time each toggle sees.
     */
    private var now = 10_000L
    private val clock = object : TimeProvider {
        override fun currentTimeMillis() = now
    }
    private val store = StopwatchRepository(db.progressAlertDao(), dispatchers, AlarmMapper())
    private val mapper = StopwatchMapper()
    private val toggler = StopwatchToggler(store, dispatchers, clock, mapper)
    private val stopper = StopwatchStopper(store, dispatchers, mapper)
    private val updater = StopwatchUpdater(store, dispatchers, mapper)
    private val lapRecorder = LapRecorder(store, dispatchers, mapper)
    private val lapFlow = LapFlowProvider(store, dispatchers, mapper)

    @After
    fun close() = db.close()

    /**
     * Returns the first value of the lap flow, which is the stored state at the moment of the
     * call.
     */
    private suspend fun current() = lapFlow.lapFlow().first()

    @Test
    fun startLapPauseResumeAndResetThroughTheRepository() = runBlocking {
        // nothing stored yet: a stopped stopwatch with the default alerts
        val initial = current()
        assertEquals(StopwatchState2.STOPPED, initial.state)
        assertEquals(ElapsedSnapshot(false, true, true, 1.minutes), initial.progressAlerts)

        // Stores a 3-second warm-up and custom alerts while the stopwatch is stopped. The checks
        // after the pause show they are kept.
        updater.update(initial.copy(warmUpLength = 3.seconds, progressAlerts = ElapsedSnapshot(true, false, true, 30.seconds)))
        // Toggling from stopped starts the stopwatch, and lastStartTime takes the clock value,
        // 10_000.
        toggler.toggle(current())
        var state = current()
        assertEquals(StopwatchState2.RUNNING, state.state)
        assertEquals(10_000L, state.lastStartTime)

        lapRecorder.saveLap(DomainLap(1, 1.seconds, 1.seconds))
        now = 12_500L
        // Pausing at 12_500 stores 12_500 − 10_000 = 2_500 ms as the elapsed time.
        toggler.toggle(current())
        state = current()
        assertEquals(StopwatchState2.PAUSED, state.state)
        assertEquals(2_500.milliseconds, state.elapsedTime)
        assertEquals(listOf(DomainLap(1, 1.seconds, 1.seconds)), state.laps)
        assertEquals(3.seconds, state.warmUpLength)
        assertEquals(ElapsedSnapshot(true, false, true, 30.seconds), state.progressAlerts)

        now = 20_000L
        // Resuming records 20_000 as the new start and leaves the 2_500 ms already counted
        // unchanged.
        toggler.toggle(state)
        state = current()
        assertEquals(StopwatchState2.RUNNING, state.state)
        assertEquals(20_000L, state.lastStartTime)
        assertEquals(2_500.milliseconds, state.elapsedTime)
        now = 21_000L
        // Pausing again at 21_000 adds 21_000 − 20_000 = 1_000 ms, giving 3_500 ms.
        toggler.toggle(state)
        assertEquals(3_500.milliseconds, current().elapsedTime)

        // reset: stopped, zero time, no laps
        stopper.stop(current())
        state = current()
        assertEquals(StopwatchState2.STOPPED, state.state)
        assertEquals(Duration.ZERO, state.elapsedTime)
        assertEquals(emptyList<DomainLap>(), state.laps)
    }
}
