package app.timerlist

import analytics.events.TimerListViewModel as TimerRowViewModel
import analytics.events.TimerUseCases
import android.content.Context
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.sound2.TimerAlarm
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.compat.TimerAlarmScheduler
import app.lifecycle.ChangeSource
import app.support2.DispatcherProvider
import app.support2.StringsSource
import app.support2.TimeProvider
import app.time.format.TimeRangeFormatter
import app.timer.TimerAlarmHandler
import app.timer.TimerFlowProvider
import app.timer.TimerListSaver
import app.timer.TimerNamesFetcher
import app.timer.TimerPauseUseCase
import app.timer.TimerRefreshUseCase
import app.timer.TimerRestartHandler
import app.timer.TimerSaver
import app.timer.TimerStartUseCase
import app.timer.TimerStateHandler
import app.timer.factory.TimerAlarmFactory
import app.timer.ui.DeleteTimer
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer5.TimerType
import com.zenrolio.timerplus.database.AppDatabase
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
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import timers2.TimerRepository
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * The timer list's jobs through its view models and the real timer use cases over an in-memory
 * database: start from the picker, the 100-timer limit, a row's start/pause/reset, extra time,
 * the ticking remaining time, duplicate and delete.
 */
@RunWith(RobolectricTestRunner::class)
class TimerListJobsTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
        .allowMainThreadQueries().build()
    private var now = 1_000_000L
    private val clock = object : TimeProvider {
        override fun currentTimeMillis() = now
    }
    private val dispatchers = object : DispatcherProvider {
        override val default = Dispatchers.Unconfined
        override val io = Dispatchers.Unconfined
        override val mainImmediate = Dispatchers.Unconfined
    }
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
        override fun formatRange(startMillis: Duration, endMillis: Duration) = ""
        override fun formatDurationBucket(d: Duration) = "<5s"
    }
    private val events = mutableListOf<String>()
    private val logger = object : EventLogger {
        override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
            events += name
        }
    }
    private val presets = object : StringsSource {
        override fun presetTimerNames(type: TimerType) = listOf("Tea", "Eggs", "Pasta")
    }
    private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    private val store = TimerRepository(db.timerDao(), dispatchers, timers2.TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper()))
    private val flows = TimerFlowProvider(store, dispatchers, mapper)
    private val rowScope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    private val useCases = TimerUseCases(
        DeleteTimer(store, alarm, scheduler, dispatchers, mapper),
        TimerStartUseCase(store, alarm, clock, changes, scheduler, dispatchers, mapper),
        TimerPauseUseCase(store, alarm, scheduler, dispatchers, mapper),
        TimerStateHandler(store, clock, changes, scheduler, dispatchers, formatter, logger, mapper),
        TimerRestartHandler(alarm, TimerAlarmFactory(clock, dispatchers), clock, scheduler),
        TimerSaver(store, dispatchers, mapper),
        TimerAlarmHandler(store, alarm, scheduler, dispatchers, mapper),
        flows,
    )

    private fun listViewModel() = TimerListViewModel(
        flows,
        TimerRefreshUseCase(store, changes, scheduler, clock, formatter, logger, dispatchers, mapper),
        TimerNamesFetcher(store, presets, dispatchers),
        TimerSaver(store, dispatchers, mapper),
        TimerListSaver(store, dispatchers, mapper),
        logger,
    )

    private fun row(model: TimerModel) = TimerRowViewModel(rowScope, model, useCases, logger, TimerAlarmFactory(clock, dispatchers))

    private fun timers(): List<TimerModel> = runBlocking { flows.observeTimers().first() }

    /** Lets the main looper and the database threads work until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun insert(vararg models: TimerModel) = runBlocking {
        models.forEach { TimerSaver(store, dispatchers, mapper).saveTimer(it) }
    }

    /** Subscribes to the list the way the screen does, and collects the commands it gets. */
    private fun TimerListViewModel.collected(commands: MutableList<Command>): TimerListViewModel {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { timersState.collect {} }
        scope.launch { commandFlow.collect { commands += it } }
        awaitUntil { timersState.replayCache.isNotEmpty() }
        return this
    }

    @After
    fun close() {
        rowScope.cancel()
        db.close()
    }

    @Test
    fun aTimerSetInThePickerIsCreatedNamedAndStarted() {
        val commands = mutableListOf<Command>()
        val viewModel = listViewModel().collected(commands)

        viewModel.createTimer(1.minutes)
        awaitUntil { "TimerPanelTimerStart" in events }

        val timer = timers().single()
        assertEquals(1.minutes, timer.length)
        assertEquals("Tea", timer.name)
        assertEquals(now, timer.lastStartTime)
        assertTrue("TimerPanelTimerStart" in events)

        // A second timer takes the next free preset name.
        viewModel.createTimer(30.seconds)
        awaitUntil { timers().size == 2 }
        assertEquals(listOf("Tea", "Eggs"), timers().sortedBy { it.id }.map { it.name })
    }

    @Test
    fun the100thTimerIsRefusedAndSoIsTheAdvancedScreen() {
        insert(*Array(100) { TimerModel.defaultTimer.copy(id = it + 1, name = "T$it", length = 10.seconds) })
        val commands = mutableListOf<Command>()
        val viewModel = listViewModel().collected(commands)
        awaitUntil { viewModel.timersState.replayCache.first().size == 100 }

        viewModel.createTimer(1.minutes)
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

        row(stopped).onLeftButtonClick()
        awaitUntil { timers().single().state == TimerState.RUNNING }

        now += 5_000
        row(timers().single()).onLeftButtonClick()
        awaitUntil { timers().single().state == TimerState.PAUSED }
        assertEquals(5.seconds, timers().single().elapsedTime)

        // Paused: the right button restarts from zero.
        row(timers().single()).onSecondaryButtonClick()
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
        assertEquals(60.seconds, viewModel.progressIn.value)

        now += 5_000
        awaitUntil { viewModel.progressIn.value == 55.seconds }
        assertEquals(analytics.events.TimerState.RUNNING, viewModel.timerStateIn.value)
    }

    @Test
    fun extraTimeLengthensARunningTimer() {
        insert(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes).start(now))
        row(timers().single()).onExtraTimeClick(1.minutes)
        awaitUntil { timers().single().extraLength == 1.minutes }
        assertTrue("ListItemTimerExtraTime" in events)
    }

    @Test
    fun theMenuDuplicatesAndDeletesATimer() {
        insert(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes, orderIndex = 100).start(now))
        val original = timers().single()

        row(original).onPopupDuplicateClick()
        awaitUntil { timers().size == 2 }
        val copy = timers().first { it.id != original.id }
        assertEquals("Tea", copy.name)
        assertEquals(1.minutes, copy.length)
        assertEquals(TimerState.STOPPED, copy.state)

        row(original).delete()
        awaitUntil { timers().size == 1 }
        assertEquals(copy.id, timers().single().id)
    }
}
