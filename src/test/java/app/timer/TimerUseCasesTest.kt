/*
 * Checks the timer use cases against fakes. An adjustable clock stands in for time, and the
 * scheduler and the alarm record their calls into lists. An in-memory store is read and written
 * through the mapper. Each test builds only the use cases it needs over these shared fakes, acts
 * on TimerModel copies, and then asserts on the returned models, the stored timers and the
 * recorded calls. The progress trackers come from a factory over the same clock, so moving `now`
 * moves every elapsed and remaining time. The last test swaps the in-memory store for a Room
 * database with a fake event logger and change source.
 */
package app.timer

import android.content.Context
import app.support2.UnconfinedDispatchers
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.DefaultEventBuilder
import app.analytics.EventBuilder
import app.analytics.events.EventParameter
import app.compat.EventLogger
import app.lifecycle.ChangeSource
import app.support2.DefaultTimeComponentsProvider
import app.time.format.TimeRangeFormatterImpl
import com.zenrolio.timerplus.database.AppDatabase
import timers2.TimerRepository
import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.support2.TimeProvider
import app.timer.factory.TimerAlarmFactory
import app.timer5.AlarmSettingModel
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer5.TimerType
import app.timer6.Rest
import app.timer6.WarmUp
import android.os.Looper
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class TimerUseCasesTest {
    /**
     * Milliseconds read by the clock. Tests move time by adding to it instead of sleeping, so
     * elapsed and remaining times come out exact. The start value leaves room for start times set
     * in the past, such as now - 70_000.
     */
    private var now = 1_000_000L
    private val clock = object : TimeProvider {
        override fun currentTimeMillis() = now
    }
    private val dispatchers = UnconfinedDispatchers
    /**
     * Timers passed to scheduleTimer, in call order. Tests read last() for the latest schedule,
     * and clear the list to check that a call schedules nothing. JUnit builds a new test instance
     * per test, so this list, the alert lists and the store start empty in each test.
     */
    private val scheduled = mutableListOf<TimerModel>()
    private val scheduler = object : TimerAlarmScheduler {
        override suspend fun scheduleTimer(timer: TimerModel) {
            scheduled += timer
        }
    }
    /**
     * Ids passed to startAlert, in order. The pause, sync and expired-restart tests expect ids
     * here, while the extra-time test on a running timer expects none.
     */
    private val alerts = mutableListOf<Int>()
    /**
     * Ids passed to stopAlert. Only the expiry test reads it.
     */
    private val stoppedAlerts = mutableListOf<Int>()
    private val alarm = object : TimerAlarm {
        override fun startAlert(timerId: Int) {
            alerts += timerId
        }

        override fun stopAlert(timerId: Int) {
            stoppedAlerts += timerId
        }
    }
    private val store = InMemoryTimerDataStore()
    private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    /**
     * Built on the same clock, so the trackers it makes see every change to `now`.
     */
    private val factory = TimerAlarmFactory(clock, dispatchers)

    /**
     * The interval timer runs for 10 + 3×60 + 2×30 + 20 = 270 s in total. That figure is the
     * starting remaining time in the clock test. Its alarm settings differ from the defaults, so
     * the store round trip compares more than default values.
     */
    private val interval = TimerModel.defaultTimer.copy(
        id = 7,
        name = "Tabata",
        length = 60.seconds,
        warmUpLength = 10.seconds,
        restLength = 30.seconds,
        cooldownLength = 20.seconds,
        rounds = 3,
        type = TimerType.INTERVAL,
        alarmSettings = AlarmSettingModel.defaultAlarmSettingModel.copy(isSoundEnabled = true, alarmName = "Bell")
    )

    @Test
    fun timerIsStoredReadBackListedAndStoppedThroughTheUseCases() = runBlocking {
        TimerSaver(store, dispatchers, mapper).saveTimer(interval)
        assertEquals(interval, TimerByIdReader(store, dispatchers, mapper).getTimer(7))
        // Id 8 was never saved, so the reader gives null rather than throwing.
        assertNull(TimerByIdReader(store, dispatchers, mapper).getTimer(8))
        assertEquals(listOf(interval), TimerListLoader(store, dispatchers, mapper).loadTimers())
        // The data source gives a flow, and first() takes the stored timer it currently holds.
        assertEquals(interval, TimerDataSource(store, dispatchers, mapper).invoke(7).first())

        val running = interval.start(now)
        TimerAlarmHandler(store, alarm, scheduler, dispatchers, mapper).scheduleTimerAlarm(running)
        // Five seconds run before the pause, yet the stored result below has zero elapsed time,
        // because pauseTimer leaves the timer stopped.
        now += 5_000
        val stopped = TimerPauseUseCase(store, alarm, scheduler, dispatchers, mapper).pauseTimer(running)

        // Stopping keeps the timer stored, in state STOPPED with its run cleared.
        val stored = TimerByIdReader(store, dispatchers, mapper).getTimer(7)!!
        assertEquals(stopped, stored)
        assertEquals(TimerState.STOPPED, stored.state)
        assertEquals(Duration.ZERO, stored.elapsedTime)
        // The stopped timer is handed to the scheduler as well, as the last call.
        assertEquals(stopped, scheduled.last())
        assertEquals(7, alerts.last())
    }

    @Test
    fun remainingTimeAndPhaseComeFromTheClock() = runBlocking {
        val running = interval.start(now)
        val tracker = factory.progressTracker(running)
        // total: warm-up 10 s + 3 rounds of 60 s + 2 rests of 30 s + cooldown 20 s
        assertEquals(270.seconds, tracker.remainingTime())
        assertTrue(tracker.observeState().first() is WarmUp)

        // 85 s in: the 10 s warm-up and the 60 s first round take 70 s, so the timer is 15 s into
        // the 30 s rest, which is halfway (0.5). The remaining time is 270 − 85 = 185 s.
        now += 85_000
        assertEquals(185.seconds, tracker.remainingTime())
        val phase = tracker.observeState().first()
        assertEquals(Rest(TimerState.RUNNING, 15.seconds, 0.5f, 1), phase)

        // A paused timer keeps its elapsed time whatever the clock says.
        val paused = running.copy(state = TimerState.PAUSED, elapsedTime = 85.seconds)
        // The clock jumps 1000 s, but the paused copy still has 270 − 85 = 185 s left.
        now += 1_000_000
        assertEquals(185.seconds, tracker.remainingTime(paused))
        // Resuming keeps the elapsed time and counts on from the new start.
        val resumed = paused.start(now)
        now += 5_000
        // 85 s kept plus 5 s since the new start makes 90 s run, so 270 − 90 = 180 s remain.
        assertEquals(180.seconds, tracker.remainingTime(resumed))

        // Each collector of a stopped timer's states gets the current state first.
        val states = factory.progressTracker(interval).observeState()
        // withTimeout makes a second collector that gets no state fail after 5 s instead of
        // hanging the test.
        assertEquals(states.first(), withTimeout(5_000) { states.first() })
    }

    @Test
    fun extraTimeIsAddedAndCappedAt99h59m59s() = runBlocking {
        val handler = TimerRestartHandler(alarm, factory, clock, scheduler)
        // The timer is 50 min long with 5 min extra already, and started now.
        val running = TimerModel.defaultTimer.copy(id = 1, length = 50.minutes, extraLength = 5.minutes).start(now)

        val extended = handler.restartTimerAlarm(running, 10.minutes)
        // 5 min already added plus 10 min more gives 15 min of extra time, and the extended timer
        // is rescheduled.
        assertEquals(15.minutes, extended.extraLength)
        assertEquals(extended, scheduled.last())

        val long = running.copy(length = 99.hours + 59.minutes, extraLength = Duration.ZERO)
        // 99 h 59 min of length leaves only 59 s under the 99:59:59 cap, so of the 5 min asked
        // for, 59 s is added.
        assertEquals(59.seconds, handler.restartTimerAlarm(long, 5.minutes).extraLength)
        // Adding time to a running timer starts no alert.
        assertTrue(alerts.isEmpty())
    }

    @Test
    fun takingTimeAwayAppliesOnlyWhileTimeRemains() = runBlocking {
        val handler = TimerRestartHandler(alarm, factory, clock, scheduler)
        // Started 30 s ago with a 60 s length, so 30 s remain.
        val running = TimerModel.defaultTimer.copy(id = 2, length = 60.seconds).start(now - 30_000)

        // Taking 20 s leaves 10 s, so the change applies and is stored as −20 s of extra time.
        assertEquals((-20).seconds, handler.restartTimerAlarm(running, (-20).seconds).extraLength)
        scheduled.clear()
        // Taking 40 s from the 30 s left would overshoot by 10 s. The original timer comes back
        // unchanged and nothing is scheduled.
        assertEquals(running, handler.restartTimerAlarm(running, (-40).seconds))
        assertTrue(scheduled.isEmpty())
    }

    @Test
    fun extraTimeOnAnExpiredTimerRunsItAgainForTheAddedTime() = runBlocking {
        val handler = TimerRestartHandler(alarm, factory, clock, scheduler)
        // Started 70 s ago with a 60 s length, so it ended 10 s ago.
        val expired = TimerModel.defaultTimer.copy(id = 3, length = 60.seconds, state = TimerState.EXPIRED, lastStartTime = now - 70_000)

        val restarted = handler.restartTimerAlarm(expired, 1.minutes)
        assertEquals(TimerState.RUNNING, restarted.state)
        // The restart uses the clock's current time as the new start, so the added minute is all
        // that remains.
        assertEquals(now, restarted.lastStartTime)
        assertEquals(60.seconds, factory.progressTracker(restarted).remainingTime())
        // The restart calls startAlert once, with the timer's id.
        assertEquals(listOf(3), alerts)

        // A timer past its end whose alarm has not yet marked it expired runs again as well.
        val pastItsEnd = expired.copy(state = TimerState.RUNNING)
        assertEquals(60.seconds, factory.progressTracker(handler.restartTimerAlarm(pastItsEnd, 1.minutes)).remainingTime())
    }

    @Test
    fun syncStopsAndStoresEveryTimer() = runBlocking {
        // One running timer (id 7) and one paused timer (id 8, 4 s in), so both non-stopped states
        // are synced.
        val timers = arrayListOf(interval.start(now), interval.copy(id = 8, state = TimerState.PAUSED, elapsedTime = 4.seconds))
        TimerSyncUseCase(store, alarm, scheduler, dispatchers, mapper).syncTimers(timers)
        val stored = TimerFlowProvider(store, dispatchers, mapper).observeTimers().first()
        assertEquals(listOf(TimerState.STOPPED, TimerState.STOPPED), stored.map { it.state })
        // Alert ids are recorded in the order of the given list.
        assertEquals(listOf(7, 8), alerts)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun anExpiredTimerStaysStoredAsExpiredAndItsAlertStops() {
        runBlocking { TimerSaver(store, dispatchers, mapper).saveTimer(interval.start(now)) }
        val dependencies = TimerDependencies(store, alarm, dispatchers, mapper)

        // stopAlert is posted to the main looper, which the test runs by hand.
        val job = GlobalScope.launch(Dispatchers.Unconfined) { ExpireTimerAction(dependencies, 7).execute() }
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(job.isCompleted)
        assertEquals(TimerState.EXPIRED, runBlocking { TimerByIdReader(store, dispatchers, mapper).getTimer(7) }?.state)
        assertEquals(listOf(7), stoppedAlerts)
    }

    @Test
    fun timerNamesListStoredNamesBeforeThePresetsOfTheType() = runBlocking {
        TimerSaver(store, dispatchers, mapper).saveTimer(interval)
        val presets = object : app.support2.StringsSource {
            override fun presetTimerNames(type: TimerType) = if (type == TimerType.INTERVAL) listOf("HIIT") else listOf("Tea")
        }
        // The stored "Tabata" comes first, then the interval preset "HIIT". The preset for the
        // other type, "Tea", is left out.
        assertEquals(listOf("Tabata", "HIIT"), TimerNamesFetcher(store, presets, dispatchers).fetchTimerNames(TimerType.INTERVAL))
    }
    @Test
    fun aStoredTimerIsToggledRefreshedResetAndDeletedInTheDatabase() = runBlocking {
        // This is the only test on Room. The database is closed in the finally block even when an
        // assertion fails.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
        val roomStore = TimerRepository(db.timerDao(), dispatchers, timers2.TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper()))
        // Each event is recorded as its name with the parameters its builder block produces, so
        // tests can compare whole events.
        val events = mutableListOf<Pair<String, List<EventParameter>>>()
        val logger = object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
                events += name to DefaultEventBuilder().apply(paramsBuilder).parameters
            }
        }
        // Counts emitChange calls. Start, resume and refresh each add one.
        var changes = 0
        val changeSource = object : ChangeSource {
            override fun emitChange() {
                changes++
            }
        }
        val formatter = TimeRangeFormatterImpl(DefaultTimeComponentsProvider())
        val toggle = TimerStateHandler(roomStore, clock, changeSource, scheduler, dispatchers, formatter, logger, mapper)
        val reader = TimerByIdReader(roomStore, dispatchers, mapper)
        try {
            val tea = TimerModel.defaultTimer.copy(id = 5, name = "Tea", length = 3.minutes, extraLength = 30.seconds)
            TimerSaver(roomStore, dispatchers, mapper).saveTimer(tea)

            // start: stored as running from now, and the TimerTime event carries the range
            val started = toggle.updateTimerState(reader.getTimer(5)!!)
            assertEquals(TimerState.RUNNING, reader.getTimer(5)!!.state)
            assertEquals(now, reader.getTimer(5)!!.lastStartTime)
            // The formatted range puts the 3-minute length first and the 30-second extra time in
            // brackets.
            assertEquals(listOf("TimerTime" to listOf(EventParameter("time", "00:03:00 (00:30)"))), events)

            // pause after 20 s keeps the 20 s run; resume counts on from the new start
            now += 20_000
            val paused = toggle.updateTimerState(started)
            assertEquals(TimerState.PAUSED, reader.getTimer(5)!!.state)
            assertEquals(20.seconds, reader.getTimer(5)!!.elapsedTime)
            now += 60_000
            val resumed = toggle.updateTimerState(paused)
            // Resuming after 60 more seconds keeps the 20 s already run and sets the start to the
            // new now. The whole stored model is compared field by field.
            assertEquals(TimerModel(5, "Tea", 20.seconds, now, 3.minutes, TimerState.RUNNING, tea.colorLabel, 30.seconds, Duration.ZERO,
                Duration.ZERO, Duration.ZERO, 1, TimerType.SIMPLE, 0, tea.progressAlerts, null), reader.getTimer(5))
            assertEquals(resumed, scheduled.last())
            // only starting a stopped timer logs its time; each start signals a change
            assertEquals(1, events.size)
            assertEquals(2, changes)

            // refresh starts a paused timer again from the clock and stores it
            now += 1_000
            // Refreshing a paused copy stores it running from now, 1 s after the resume, and
            // signals a third change.
            TimerRefreshUseCase(roomStore, changeSource, scheduler, clock, formatter, logger, dispatchers, mapper)
                .refreshTimer(resumed.copy(state = TimerState.PAUSED))
            assertEquals(TimerState.RUNNING, reader.getTimer(5)!!.state)
            assertEquals(now, reader.getTimer(5)!!.lastStartTime)
            assertEquals(3, changes)

            // reset clears the run and the extra time
            TimerPauseUseCase(roomStore, alarm, scheduler, dispatchers, mapper).pauseTimer(reader.getTimer(5)!!)
            val reset = reader.getTimer(5)!!
            assertEquals(TimerState.STOPPED, reset.state)
            assertEquals(Duration.ZERO, reset.elapsedTime)
            assertEquals(Duration.ZERO, reset.extraLength)

            // The repository deletes by the data form of the timer, which the mapper produces.
            roomStore.deleteTimer(mapper.toDataTimer(reset))
            assertNull(reader.getTimer(5))
        } finally {
            db.close()
        }
    }
}
