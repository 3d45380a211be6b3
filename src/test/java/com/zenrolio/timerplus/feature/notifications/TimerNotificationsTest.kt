/*
 * Checks the timer notification parts from end to end, over an in-memory timer store and
 * Robolectric's alarm and notification shadows. It covers channel creation at startup, the exact
 * alarm a running timer gets and what its firing does, the ongoing and heads-up notifications, the
 * pause action, and the rescheduling after boot. The clock is a mutable field, so a test moves
 * time by changing now. The scheduler, the use cases and the controllers built by controller() and
 * receiver() all share that clock, the store and the mapper. Work that changes dispatchers is
 * awaited with settle(), or with short polling loops where a background thread does the work.
 */
package com.zenrolio.timerplus.feature.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.alarm.sound2.TimerAlarm
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.lifecycle.AppForegroundMonitor
import app.lifecycle.NotificationStyle
import app.notifications.StopwatchNotificationManager
import app.notifications.receiver.TimerAlarmScheduler
import app.notifications2.TimerNotificationController
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.timer.InMemoryTimerDataStore
import app.timer.TimerByIdReader
import app.timer.TimerDependencies
import app.timer.TimerListLoader
import app.timer.TimerSaver
import app.timer.TimerStartUseCase
import app.timer.TimerSyncUseCase
import app.timer.contract.TimerNotificationState
import app.timer.factory.TimerAlarmFactory
import app.timer.usecases.TimerStateUpdater
import app.timer5.TimerModel
import app.timer5.TimerState
import app.lifecycle.ChangeSource
import app.stopwatch.api.LapFlowSource
import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationFactory
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
@Config(application = NotificationsTestApp::class)
class TimerNotificationsTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Fake time in ms, which tests advance instead of waiting.
     */
    private var now = 1_000_000L
    private val clock = object : TimeProvider {
        override fun currentTimeMillis() = now
    }
    private val dispatchers = object : DispatcherProvider {
        override val default = Dispatchers.Default
        override val io = Dispatchers.IO
        override val mainImmediate = Dispatchers.Unconfined
    }
    /**
     * One in-memory store per test instance. The saver, the readers, the loader and the use cases
     * below all read and write it.
     */
    private val store = InMemoryTimerDataStore()
    private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    private val trackers = TimerAlarmFactory(clock, dispatchers)
    /**
     * Sound alerts are not checked here, so both calls do nothing.
     */
    private val alarm = object : TimerAlarm {
        override fun startAlert(timerId: Int) {}
        override fun stopAlert(timerId: Int) {}
    }
    private val loader = TimerListLoader(store, dispatchers, mapper)
    /**
     * lazy, so the scheduler is built on first use inside a test, after attach() has allowed exact
     * alarms.
     */
    private val scheduler by lazy { TimerAlarmScheduler(context, trackers, clock, dispatchers) }
    private val events = mutableListOf<String>()
    /**
     * The app counts as being in the background, which is the case the ongoing-notification test
     * covers.
     */
    private val inBackground = object : AppForegroundMonitor {
        override val isForeground = false
        override val foreground = MutableStateFlow(false)
    }
    private val stoppedStopwatch = app.stopwatch.domain.StopwatchState(
        app.stopwatch.domain.StopwatchState2.STOPPED, 0, kotlin.time.Duration.ZERO, kotlin.time.Duration.ZERO,
        app.stopwatch.domain.ElapsedSnapshot(false, false, false, kotlin.time.Duration.ZERO), emptyList()
    )
    /**
     * Timer 3, named Tea, with a 90 s length. It is not running until start is called on it.
     */
    private val tea = TimerModel.defaultTimer.copy(id = 3, name = "Tea", length = 90.seconds)

    @Before
    fun attach() {
        // Allows exact alarms in the shadow AlarmManager before each test.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Builds a new controller on each call, over the shared loader and trackers and the background
     * monitor. Its scope is Unconfined, so the work it launches starts on the calling thread.
     */
    private fun controller() = TimerNotificationController(
        context, CoroutineScope(Dispatchers.Unconfined), inBackground,
        object : TimerNotificationState {
            override fun observeTimers() = emptyFlow<List<TimerModel>>()
        },
        loader, trackers, TimerNotificationFactory(context, trackers, Any::class.java, Any::class.java), dispatchers
    )

    /** The receiver as the graph injects it, over the project's use cases and an in-memory store. */
    private fun receiver(toggle: TimerStateUpdater) = TimerNotificationEvents().apply {
        injected = true
        // Each field gets a new instance built over the same store, clock, scheduler and mapper,
        // so the receiver and the test see the same timers.
        settings = controller()
        timerFactory = loader
        timerRepository = toggle
        timerStore = TimerStartUseCase(store, alarm, clock, object : ChangeSource {
            override fun emitChange() {}
        } as ChangeSource, scheduler, dispatchers, mapper)
        notificationFactory = TimerSyncUseCase(store, alarm, scheduler, dispatchers, mapper)
        notificationUpdater = TimerDependencies(store, alarm, dispatchers, mapper)
        alarmScheduler = trackers
        logger = object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
                // Only the event name is kept, since that is all the tests compare.
                events += name
            }
        }
        coroutineScope = CoroutineScope(Dispatchers.Unconfined)
    }

    /**
     * Reads the stored timer for an id back from the store, or null if there is none.
     */
    private fun stored(id: Int) = runBlocking { TimerByIdReader(store, dispatchers, mapper).getTimer(id) }

    /** Runs the receiver's coroutines: their dispatcher hops and main-thread steps. */
    private fun settle() {
        // 20 rounds of idling the main looper and sleeping 20 ms, about 400 ms in all, give work
        // on the default and IO dispatchers time to finish and post back.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun startupCreatesTheChannelsAndFollowsTheNightStyle() {
        // As androidx.startup runs it at the application's start (here directly: androidx.startup keeps
        // what it ran for the whole test process); its work runs on its own thread.
        NotificationsInitializer().create(context)
        // Up to 100 checks 20 ms apart, about 2 s in all, with no more sleeping once the stopwatch
        // channel exists.
        val manager = context.getSystemService(NotificationManager::class.java)!!
        repeat(100) {
            if (manager.getNotificationChannel(StopwatchNotificationManager.CHANNEL_ID) == null) Thread.sleep(20)
        }
        // Both channels exist, with their user-visible names.
        assertEquals("Timer", manager.getNotificationChannel(TimerNotificationController.TIMER_CHANNEL_ID).name)
        assertEquals("Stopwatch", manager.getNotificationChannel(StopwatchNotificationManager.CHANNEL_ID).name)

        // A change of the system's night style has the timer notification posted again.
        val resolver = shadowOf(context.contentResolver)
        // Waits in the same way until the night-theme observer is registered, because a change
        // notified before then would reach no observer.
        repeat(100) { if (resolver.getContentObservers(NotificationsInitializer.displayNightThemeUri).isEmpty()) Thread.sleep(20) }
        context.contentResolver.notifyChange(NotificationsInitializer.displayNightThemeUri, null)
        // The observer's reaction is checked through the broadcasts the shadow context has
        // recorded.
        assertTrue(shadowOf(context).broadcastIntents.any { it.action == "com.zenrolio.timerplus.timer.action.UPDATE_NOTIFICATION" })
    }

    @Test
    fun aRunningTimerGetsAnExactAlarmAtItsEndAndItsFiringExpiresItAndPostsTheHeadsUp() {
        // Started at the fake now, so it ends 90 s later.
        val running = tea.start(now)
        runBlocking { TimerSaver(store, dispatchers, mapper).saveTimer(running) }
        runBlocking { scheduler.scheduleTimer(running) }

        val alarmManager = shadowOf(context.getSystemService(AlarmManager::class.java))
        val scheduled = alarmManager.nextScheduledAlarm!!
        // The trigger time is compared with the real clock plus 90 s, with 1 s of tolerance.
        assertEquals((System.currentTimeMillis() + 90_000).toDouble(), scheduled.triggerAtTime.toDouble(), 1_000.0)
        // The pending intent's saved intent is what the alarm would deliver, so the test can hand
        // it to the receiver itself.
        val fired = shadowOf(scheduled.operation).savedIntent
        assertEquals("com.zenrolio.timerplus.timer.action.TIMER_EXPIRED", fired.action)
        assertEquals(3, fired.getIntExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", -1))

        // The alarm fires after the end: the receiver stores the timer as expired.
        now += 91_000
        // now is now 1 s past the 90 s end, and noToggle leaves the timer's state as it is.
        receiver(noToggle).onReceive(context, fired)
        settle()
        assertEquals(TimerState.EXPIRED, stored(3)?.state)

        // Its change posts the heads-up notification with a stop and a restart action.
        controller().refresh()
        settle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(2147483644)
        assertNotNull(posted)
        // Exactly these two actions, in this order.
        assertEquals(listOf("Stop", "Restart"), posted.actions.map { it.title.toString() })
    }

    @Test
    fun aRunningTimerInTheBackgroundPostsItsOngoingNotificationWithAPauseAction() {
        // Saved as running, with no alarm scheduled, since only the notification is checked.
        runBlocking { TimerSaver(store, dispatchers, mapper).saveTimer(tea.start(now)) }
        // Updates while the monitor reports the app as being in the background.
        controller().update()
        settle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java))
            .getNotification(TimerNotificationController.ONGOING_ID)
        assertNotNull(posted)
        assertEquals(TimerNotificationController.TIMER_CHANNEL_ID, posted.channelId)
        // single() fails if the ongoing notification carries any action besides Pause.
        val pause = posted.actions.single()
        assertEquals("Pause", pause.title.toString())
        // The pause action's pending intent carries the start/pause action that the receiver
        // handles.
        assertEquals("com.zenrolio.timerplus.timer.action.START_PAUSE_TIMER", shadowOf(pause.actionIntent).savedIntent.action)
    }

    @Test
    fun aStoppedTimerLosesItsAlarm() {
        runBlocking { scheduler.scheduleTimer(tea.start(now)) }
        // The second call passes the timer that was never started, and scheduling it clears the
        // alarm the first call set.
        runBlocking { scheduler.scheduleTimer(tea) }
        assertNull(shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }

    /**
     * Returns the model unchanged and records nothing.
     */
    private val noToggle = object : TimerStateUpdater {
        override suspend fun updateTimerState(model: TimerModel) = model
    }

    @Test
    fun theNotificationsPauseActionPausesAndResumesTheTimerAndIsLogged() {
        runBlocking { TimerSaver(store, dispatchers, mapper).saveTimer(tea.start(now)) }
        val toggled = mutableListOf<TimerModel>()
        val toggle = object : TimerStateUpdater {
            // Records each model it receives, as stored before the toggle, and returns it
            // unchanged.
            override suspend fun updateTimerState(model: TimerModel) = model.also { toggled += it }
        }
        val intent = Intent("com.zenrolio.timerplus.timer.action.START_PAUSE_TIMER")
            .putExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", 3)
        // The stored timer is running, so the receiver passes it to the toggle and logs a pause.
        receiver(toggle).onReceive(context, intent)
        settle()
        assertEquals(listOf(3), toggled.map { it.id })
        assertEquals(listOf("NotificationTimerPause"), events)

        // On a paused timer the same action resumes it.
        runBlocking { TimerSaver(store, dispatchers, mapper).saveTimer(tea.copy(state = TimerState.PAUSED)) }
        receiver(toggle).onReceive(context, intent)
        settle()
        // The updater sees each timer as it was stored, running the first time and paused the
        // second. The log names the action taken each time.
        assertEquals(listOf(TimerState.RUNNING, TimerState.PAUSED), toggled.map { it.state })
        assertEquals(listOf("NotificationTimerPause", "NotificationTimerResume"), events)

        // An unknown timer id does nothing.
        receiver(toggle).onReceive(context, Intent(intent).putExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", 9))
        settle()
        // The toggle was not called for id 9, so it still holds only the first two models.
        assertEquals(2, toggled.size)
    }

    @Test
    fun bootRestoreReschedulesTheRunningTimers() {
        // A running timer in the store, with no alarm set yet.
        runBlocking { TimerSaver(store, dispatchers, mapper).saveTimer(tea.start(now)) }
        (context as NotificationsTestApp).bootInjector = { it.apply {
            logger = controller()
            settings = StopwatchNotificationManager(
                context, CoroutineScope(Dispatchers.Unconfined),
                object : LapFlowSource {
                    override fun lapFlow() = MutableStateFlow(stoppedStopwatch)
                },
                StopwatchNotificationFactory(context, clock, Any::class.java), inBackground, dispatchers
            )
            // The boot receiver gets the shared scheduler and loader, so the rescheduled alarm
            // lands in the same shadow AlarmManager the test reads.
            alarmScheduler = scheduler
            applicationScope = CoroutineScope(Dispatchers.Unconfined)
            dataStore = loader
            powerManagerController = app.lifecycle.WakeLockHolder(context)
        } }
        // Delivered to the manifest's receiver, which is injected through the application.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        settle()
        // The next alarm is for timer 3, which the boot restore rescheduled from the store.
        val scheduled = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull(scheduled)
        assertEquals(3, shadowOf(scheduled!!.operation).savedIntent.getIntExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", -1))
    }
}
