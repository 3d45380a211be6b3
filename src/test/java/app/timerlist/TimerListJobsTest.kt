/*
 * Drives the timer list view model and separate row view models against the test application's
 * in-memory database and movable clock, then reads the stored timers back through the flow
 * provider to check each outcome. Each test seeds rows with insert, acts through a view model, and
 * polls with awaitUntil, because the use cases finish on other threads and on the main looper. A
 * list view model must go through collected before it is used, so that its state has a first value
 * and its commands are recorded. The row scope and the database are closed after every test.
 */
package app.timerlist

import analytics.events.TimerListViewModel as TimerRowViewModel
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer5.TimerType
import command.Command
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * The timer list's jobs through its view models and the real timer use cases over an in-memory
 * database: start from the picker, the 100-timer limit, a row's start/pause/reset, extra time,
 * the ticking remaining time, duplicate and delete.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerListTestApp::class)
class TimerListJobsTest {
    private val app = ApplicationProvider.getApplicationContext<TimerListTestApp>()
    private val db get() = app.db
    /**
     * Reads and writes the app's clock, so every use case sees the moved time; for example, now +=
     * 5_000 makes a one-minute timer started at the old value show 55 seconds left.
     */
    private var now: Long
        get() = app.now
        set(value) { app.now = value }
    private val events get() = app.events
    private val flows get() = app.flows
    /**
     * Unconfined runs row coroutines at once on the calling thread, and SupervisorJob keeps one
     * failing child from cancelling the rest; close cancels the scope.
     */
    private val rowScope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)

    private fun listViewModel() = app.listViewModel()

    /**
     * Each call builds a fresh row view model over the given snapshot, which is why the tests
     * rebuild it from timers() after every change.
     */
    private fun row(model: TimerModel) = TimerRowViewModel(rowScope, model, app.useCases, app.logger, app.alarmFactory, app.interstitials)

    /**
     * Takes only the first emission of the timer flow, which is the stored list at that moment,
     * and blocks the test thread until it arrives.
     */
    private fun timers(): List<TimerModel> = runBlocking { flows.observeTimers().first() }

    /** Lets the main looper and the database threads work until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        // Five-second deadline; check then throws IllegalStateException("timed out") so a stuck
        // wait fails instead of looping forever.
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling runs the queued main-looper work, and the short sleep gives the database
            // threads time between checks of done.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun insert(vararg models: TimerModel) = runBlocking {
        // Models are saved one after another in argument order.
        models.forEach { app.saver.saveTimer(it) }
    }

    /** Subscribes to the list the way the screen does, and collects the commands it gets. */
    private fun TimerListViewModel.collected(commands: MutableList<Command>): TimerListViewModel {
        // In Robolectric these Main collectors only progress while the looper is idled, which
        // awaitUntil does.
        val scope = CoroutineScope(Dispatchers.Main)
        // The collected values are dropped; the collector keeps timersState active, and the tests
        // read its values from replayCache.
        scope.launch { timersState.collect {} }
        scope.launch { commandFlow.collect { commands += it } }
        // Waiting for a first replayed list means the timers have been loaded before the test acts
        // on them.
        awaitUntil { timersState.replayCache.isNotEmpty() }
        return this
    }

    @After
    fun close() {
        // Cancelling first stops row coroutines before the database they use is closed.
        rowScope.cancel()
        db.close()
    }

    @Test
    fun aTimerSetInThePickerIsCreatedNamedAndStarted() {
        val commands = mutableListOf<Command>()
        val viewModel = listViewModel().collected(commands)

        viewModel.createTimer(1.minutes)
        // Creation finishes asynchronously, and the start event marks that it has gone as far as
        // starting the timer.
        awaitUntil { "TimerPanelTimerStart" in events }

        val timer = timers().single()
        assertEquals(1.minutes, timer.length)
        // Tea is the first preset name that the test app's StringsSource gives.
        assertEquals("Tea", timer.name)
        // The start time equals the fake clock, so the timer was started at the moment it was
        // created.
        assertEquals(now, timer.lastStartTime)
        assertTrue("TimerPanelTimerStart" in events)

        // A second timer takes the next free preset name.
        viewModel.createTimer(30.seconds)
        awaitUntil { timers().size == 2 }
        // Sorting by id gives creation order; Eggs is the second preset, taken because Tea is
        // already in use.
        assertEquals(listOf("Tea", "Eggs"), timers().sortedBy { it.id }.map { it.name })
    }

    @Test
    fun the100thTimerIsRefusedAndSoIsTheAdvancedScreen() {
        // Ids 1 to 100 (it + 1) with names T0 to T99 fill the list exactly to the limit.
        insert(*Array(100) { TimerModel.defaultTimer.copy(id = it + 1, name = "T$it", length = 10.seconds) })
        val commands = mutableListOf<Command>()
        val viewModel = listViewModel().collected(commands)
        // The first replayed list may be missing some of the inserted rows, so the wait is for all
        // 100.
        awaitUntil { viewModel.timersState.replayCache.first().size == 100 }

        viewModel.createTimer(1.minutes)
        // Each refused action sends one command, so counting the commands keeps the two calls in
        // order.
        awaitUntil { commands.size == 1 }
        viewModel.onAdvancedPanelClick()
        awaitUntil { commands.size == 2 }

        assertEquals(listOf<Command>(TimerLimitReachedAction.INSTANCE, TimerLimitReachedAction.INSTANCE), commands)
        assertEquals(100, timers().size)
        assertTrue("AdvancedTimerScreenOpen" !in events)
    }

    @Test
    fun theAdvancedScreenOpensBelowTheLimit() {
        val commands = mutableListOf<Command>()
        val viewModel = listViewModel().collected(commands)
        viewModel.onAdvancedPanelClick()
        awaitUntil { commands.isNotEmpty() }
        assertEquals(OpenAdvancedTimerAction.INSTANCE, commands.single())
        assertTrue("AdvancedTimerScreenOpen" in events)
    }

    @Test
    fun aRowStartsPausesRestartsAndResets() {
        insert(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes))
        val stopped = timers().single()

        // On a stopped timer the left button starts it at the current clock value.
        row(stopped).onLeftButtonClick()
        awaitUntil { timers().single().state == TimerState.RUNNING }

        // Five seconds pass on the fake clock before the pause, so the paused elapsedTime is
        // exactly 5 s.
        now += 5_000
        row(timers().single()).onLeftButtonClick()
        awaitUntil { timers().single().state == TimerState.PAUSED }
        assertEquals(5.seconds, timers().single().elapsedTime)

        // Paused: the right button restarts from zero.
        row(timers().single()).onSecondaryButtonClick()
        // Zero elapsed time together with RUNNING tells a restart apart from the earlier start.
        awaitUntil { timers().single().state == TimerState.RUNNING && timers().single().elapsedTime == Duration.ZERO }

        // Running: the right button resets to a stopped timer of the full length.
        row(timers().single()).onSecondaryButtonClick()
        awaitUntil { timers().single().state == TimerState.STOPPED }
        assertEquals(1.minutes, timers().single().length)
    }

    @Test
    fun aRunningRowShowsLessTimeAsTheClockMoves() {
        insert(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes).start(now))
        val viewModel = row(timers().single())
        // At the instant of starting, the remaining time equals the full length: 60 s.
        assertEquals(60.seconds, viewModel.progressIn.value)

        now += 5_000
        // No button is pressed: the row updates itself from the clock, 60 s minus 5 s elapsed
        // giving 55 s.
        awaitUntil { viewModel.progressIn.value == 55.seconds }
        // The row reports its state with the analytics.events TimerState type, not app.timer5's.
        assertEquals(analytics.events.TimerState.RUNNING, viewModel.timerStateIn.value)
    }

    @Test
    fun extraTimeLengthensARunningTimer() {
        insert(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes).start(now))
        row(timers().single()).onExtraTimeClick(1.minutes)
        // The extra minute goes into extraLength.
        awaitUntil { timers().single().extraLength == 1.minutes }
        assertTrue("ListItemTimerExtraTime" in events)
    }

    @Test
    fun theMenuDuplicatesAndDeletesATimer() {
        insert(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes, orderIndex = 100).start(now))
        val original = timers().single()

        row(original).onPopupDuplicateClick()
        awaitUntil { timers().size == 2 }
        // The copy has a new id, so it is the row whose id differs from the original's.
        val copy = timers().first { it.id != original.id }
        assertEquals("Tea", copy.name)
        assertEquals(1.minutes, copy.length)
        // The copy is stopped even though the original is running.
        assertEquals(TimerState.STOPPED, copy.state)

        row(original).delete()
        awaitUntil { timers().size == 1 }
        // Deleting through the original's row leaves only the copy.
        assertEquals(copy.id, timers().single().id)
    }
}
