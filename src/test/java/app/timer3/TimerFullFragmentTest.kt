package app.timer3

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import com.zenrolio.timerplus.database.AppDatabase
import alarmsound.TimerEditFragment
import navigation.Navigator
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import app.ads.AdPlacement
import app.ads.InterstitialController
import app.compat.HapticFeedback
import app.fragments2.ConfirmDialogFragment_GeneratedInjector
import app.timer.TimerDataSource
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timerlist.TimerListTestApp
import com.zenrolio.timerplus.R
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** The timer list's services, given to the full-screen timer as the app's graph does. */
class TimerFullTestApp : TimerListTestApp() {
    private val haptics = object : HapticFeedback {
        override fun vibrateBriefly() {}
    }
    val interstitialsShown = mutableListOf<AdPlacement>()
    private val ads = object : InterstitialController {
        override fun showInterstitial(placement: AdPlacement) {
            interstitialsShown += placement
        }
    }

    /** Room queries and notifies on the calling thread, so the screen settles once the main looper is idle. */
    override val db: AppDatabase by lazy {
        Room.inMemoryDatabaseBuilder(this, AppDatabase::class.java).allowMainThreadQueries()
            .setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
    }
    private val component = object : GeneratedComponent, TimerFullFragment_GeneratedInjector,
        ConfirmDialogFragment_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        override fun hapticFeedback() = haptics
        override fun eventLogger() = logger
        override fun preferences() = this@TimerFullTestApp.preferences
        override fun timerRowDependencies() =
            com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder.Dependencies(haptics, preferences, useCases, logger, alarmFactory, ads)
        override fun timerSourceFactory() =
            TimerDataSource(store, app.support2.UnconfinedDispatchers, TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper()))
        override fun interstitialController() = ads
        override fun applicationContext() = this@TimerFullTestApp
    }

    override fun generatedComponent(): Any = component
}

/** Opens the full-screen timer of timer 1 on top of an empty first screen, as a tap on its row does. */
class TimerFullHostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TimerFullFragment.newInstance(1))
                .addToBackStack(null)
                .commit()
        }
    }
}

/**
 * The full-screen timer through TimerFullFragment over an in-memory database: it shows the timer,
 * starts and pauses it, resets it, and deletes it after the confirm dialog, leaving the screen; an
 * expired timer restarts, takes extra time and stops.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerFullTestApp::class)
class TimerFullFragmentTest {
    private val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<TimerFullTestApp>()

    @After
    fun close() {
        app.db.close()
        // Frames come at once again for the tests after this one.
        ShadowChoreographer.reset()
        com.zenrolio.timerplus.app.forgetApplicationSingletons()
    }

    private fun timers(): List<TimerModel> = runBlocking { app.flows.observeTimers().first() }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun startsPausesAndDeletesTheTimerAfterConfirming() {
        runBlocking { app.saver.saveTimer(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes, orderIndex = 100)) }
        val activity = Robolectric.buildActivity(TimerFullHostActivity::class.java).setup().get()
        fun fragment() = activity.supportFragmentManager.fragments.filterIsInstance<TimerFullFragment>().singleOrNull()
        awaitUntil { fragment()?.view != null && fragment()!!.binding.name.text.toString() == "Tea" }
        val binding = fragment()!!.binding
        // The state the screen works from: the view model's copy of the stored timer.
        val shown = { fragment()!!.viewModel.timerState.value?.state }
        val seconds = { binding.timerDisplay.requireViewById<TextView>(R.id.seconds).text.toString() }
        val minutes = { binding.timerDisplay.requireViewById<TextView>(R.id.minutes).text.toString() }
        awaitUntil { minutes() == "01" }

        binding.rightButton.performClick()
        awaitUntil { timers().single().state == TimerState.RUNNING && shown() == TimerState.RUNNING }
        // The time counts down as the clock moves on.
        app.now += 10_000
        awaitUntil { seconds() == "50" }

        binding.rightButton.performClick()
        awaitUntil { timers().single().state == TimerState.PAUSED && shown() == TimerState.PAUSED }
        assertTrue("FullScreenTimerStart" in app.events)

        // Running or paused, the left button resets; stopped, it asks before deleting.
        binding.leftButton.performClick()
        awaitUntil { timers().single().state == TimerState.STOPPED && shown() == TimerState.STOPPED }
        binding.leftButton.performClick()
        awaitUntil { fragment()!!.childFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = fragment()!!.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog
        assertEquals("Delete the timer Tea?", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitUntil { timers().isEmpty() && fragment() == null }
    }

    @Test
    fun theEditButtonAndTheTimeOpenTheTimersEditForm() {
        runBlocking { app.saver.saveTimer(TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes, orderIndex = 100)) }
        val activity = Robolectric.buildActivity(TimerFullHostActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TimerFullFragment>().single()
        awaitUntil { fragment.view != null && fragment.binding.name.text.toString() == "Tea" }

        fragment.binding.editButton.performClick()
        fragment.binding.timerDisplay.time.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = runBlocking { ViewModelProvider(activity)[Navigator::class.java].navigationFlow.take(2).toList() }
        assertTrue(opened.all { it.fragment is TimerEditFragment && it.fragment.requireArguments().getInt("timerId") == 1 })
        assertEquals(listOf("EditScreenSimpleTimerOpen", "EditScreenSimpleTimerOpen"), app.events.filter { it.startsWith("EditScreen") })
    }

    @Test
    fun anExpiredTimerRestartsTakesExtraTimeAndStops() {
        // Timer 1 ran its 3 seconds out 2 seconds ago, and its alarm marked it expired.
        val expired = TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 3.seconds, orderIndex = 100,
            state = TimerState.EXPIRED, lastStartTime = app.now - 5_000)
        runBlocking { app.saver.saveTimer(expired) }
        // The expired look's colour spring and blinking time run frame after frame: frames wait for the clock to move.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(TimerFullHostActivity::class.java).setup()
        val activity = screen.get()
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TimerFullFragment>().single()
        val binding = fragment.binding
        val shown = { fragment.viewModel.timerState.value!! }

        // The expired look: restart on the right, stop on the left, +30s and +60s; all 3 seconds gone.
        assertEquals(PlayEvent.INSTANCE, binding.rightButton.sideEffect)
        assertEquals(30.seconds, binding.timerDisplay.leftTimeValue)
        assertEquals("00:03", binding.elapsedTime.text.toString())
        assertEquals("00:00", binding.remainingTime.text.toString())

        binding.rightButton.performClick()
        main.idle()
        assertEquals(TimerState.RUNNING, timers().single().state)
        assertEquals(ResetEvent.INSTANCE, binding.rightButton.sideEffect)

        // Running, the right extra-time button adds 30 seconds.
        binding.timerDisplay.rightTimeButton.performClick()
        main.idle()
        assertEquals(30.seconds, shown().extraLength)
        val extended = runBlocking { app.flows.observeTimers().first { it.single().extraLength == 30.seconds } }.single()

        // 40 seconds on, its alarm marks it expired again; the left button stops it.
        app.now += 40_000
        runBlocking { app.saver.saveTimer(extended.copy(state = TimerState.EXPIRED)) }
        main.idle()
        assertEquals(PlayEvent.INSTANCE, binding.leftButton.sideEffect)
        binding.leftButton.performClick()
        main.idle()
        assertEquals(TimerState.STOPPED, timers().single().state)
        assertEquals(listOf("FullScreenTimerRestart", "FullScreenTimerExtraTime", "FullScreenTimerStop"),
            app.events.filter { it.startsWith("FullScreenTimer") })
        assertEquals(listOf(AdPlacement.FULL_SCREEN_TIMER_STOP), app.interstitialsShown)
        // The screen goes, and with it the expired look's endless animations.
        screen.pause().stop().destroy()
        main.idleFor(java.time.Duration.ofSeconds(1))
    }
}
