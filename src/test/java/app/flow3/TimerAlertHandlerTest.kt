/*
 * Checks how a timer alert handler feeds a timer alert controller. A running timer with the
 * halfway alert on starts a tracked alert that plays the beat sound, later changes to the same
 * timer reuse that alert, and stopping the timer cancels and removes it. A paused timer that is
 * not tracked starts nothing. The controller runs on a supervisor scope on the default dispatcher,
 * so play requests come from other threads and are read through an unlimited channel with a
 * timeout. Each test cancels the controller scope at its end.
 */
package app.flow3

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.alarm.sound2.AsyncRingtonePlayer
import app.alarm.sound2.PlayRequest
import app.compat.VibrationController
import app.settings2.AlarmPreferences
import app.support2.Clock
import app.support2.DispatcherProvider
import app.support2.ResourceUriProvider
import app.support2.StringResourceProvider
import app.timer.contract.TimerNotificationState
import app.timer.factory.TimerAlarmFactory
import app.timer5.ProgressAlertsModel
import app.timer5.TimerModel
import app.timer5.TimerState
import com.zenrolio.timerplus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class TimerAlertHandlerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val preferences = AlarmPreferences(context, StringResourceProvider(context))
    /**
     * Main-immediate work runs unconfined, so controller steps meant for the main thread run at
     * once on the calling thread without a main looper.
     */
    private val dispatchers = object : DispatcherProvider {
        override val default = Dispatchers.Default
        override val io = Dispatchers.IO
        override val mainImmediate = Dispatchers.Unconfined
    }
    private val player = AsyncRingtonePlayer(context, preferences, ResourceUriProvider(context))
    /**
     * A supervisor job keeps one failed alert coroutine from cancelling the rest; each test
     * cancels this scope when done.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val controller = TimerAlertController(
        scope,
        object : TimerNotificationState {
            // No timers are ever observed, so only the handler calls below put alerts into the
            // controller.
            override fun observeTimers() = emptyFlow<List<TimerModel>>()
        },
        TimerAlarmFactory(Clock(), dispatchers),
        VibrationController(context),
        player,
        preferences
    )

    @Test
    fun aRunningTimerPastHalfwaySoundsTheBeatUntilItStops() = runBlocking {
        // Unlimited capacity lets the collector send without suspending, whichever thread the
        // request comes from.
        val requests = Channel<PlayRequest>(Channel.UNLIMITED)
        val listening = CoroutineScope(Dispatchers.Unconfined)
        RingtoneStateFlow(player.streamFlow).onEach { requests.send(it) }.launchIn(listening)
        // Ten seconds long with six already elapsed puts the timer past its five-second halfway
        // mark, with the halfway alert enabled.
        val timer = TimerModel.defaultTimer.copy(
            id = 3, state = TimerState.RUNNING, length = 10.seconds, elapsedTime = 6.seconds,
            lastStartTime = System.currentTimeMillis(),
            progressAlerts = ProgressAlertsModel.defaultAlerts.copy(isHalfEnabled = true)
        )

        TimerAlertHandler(controller)(timer)
        // The beat request arrives from another thread; the two-second timeout turns a missing
        // request into a failure instead of a hang.
        assertEquals(PlayRequest(R.raw.alert_beat), withTimeout(2_000) { requests.receive() })
        // A later change of the same timer keeps its one tracker and job.
        val job = controller.activeAlerts.getValue(3).job!!
        TimerAlertHandler(controller)(timer.copy(name = "Tea"))
        assertEquals(job, controller.activeAlerts.getValue(3).job)

        // Stopping the timer must both cancel the job and drop id 3 from the active alerts.
        TimerAlertHandler(controller)(timer.copy(state = TimerState.STOPPED))
        assertTrue(job.isCancelled)
        assertNull(controller.activeAlerts[3])
        // Cancelling both scopes ends the collector and any alert work so nothing outlives the
        // test.
        listening.cancel()
        scope.cancel()
    }

    @Test
    fun aPausedTimerThatIsNotTrackedGetsNoAlerts() = runBlocking {
        val paused = TimerModel.defaultTimer.copy(
            id = 4, state = TimerState.PAUSED, length = 10.seconds,
            progressAlerts = ProgressAlertsModel.defaultAlerts.copy(isHalfEnabled = true)
        )
        // Id 4 has no entry in the active alerts, so the handler adds none although the halfway
        // alert is enabled.
        TimerAlertHandler(controller)(paused)
        assertTrue(controller.activeAlerts.isEmpty())
        scope.cancel()
    }
}
