/*
 * Drives the stopwatch notification receiver directly with hand-built collaborators. The toggle
 * fake records the state it was handed and flips the stored stopwatch between RUNNING and PAUSED.
 * The lap fake returns that stored stopwatch, and the logger records event names. Two identical
 * toggle intents should therefore pause and then resume, with matching log names.
 */
package com.zenrolio.timerplus.feature.notifications.stopwatch

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.stopwatch.api.LapStreamer
import app.stopwatch.api.ToggleCommand
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration

@RunWith(RobolectricTestRunner::class)
class StopwatchNotificationEventsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Starts RUNNING, so the first toggle records RUNNING and pauses.
     */
    private var stopwatch = stateOf(StopwatchState2.RUNNING)
    private val toggled = mutableListOf<StopwatchState2>()
    private val events = mutableListOf<String>()

    /**
     * Only the state varies; every other field is zero, false or empty.
     */
    private fun stateOf(state: StopwatchState2) =
        StopwatchState(state, 0, Duration.ZERO, Duration.ZERO, ElapsedSnapshot(false, false, false, Duration.ZERO), emptyList())

    /** The receiver as the graph injects it, over a stored stopwatch that the toggle flips. */
    private val receiver = StopwatchNotificationEvents().apply {
        injected = true
        stopwatchFactory = object : ToggleCommand {
            override suspend fun toggle(state: StopwatchState) {
                toggled += state.state
                // RUNNING becomes PAUSED, and any other state becomes RUNNING.
                stopwatch = stateOf(if (state.state == StopwatchState2.RUNNING) StopwatchState2.PAUSED else StopwatchState2.RUNNING)
            }
        }
        notificationFactory = object : LapStreamer {
            // Returns whatever the last toggle stored, so a read after a toggle sees the flipped
            // state.
            override suspend fun observeLaps() = stopwatch
        }
        logger = object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
                events += name
            }
        }
        // Unconfined runs started work on the calling thread until it suspends. Since the fakes
        // never suspend, all effects are in place by the time onReceive returns, and the
        // assertions need no waiting.
        coroutineScope = CoroutineScope(Dispatchers.Unconfined)
    }

    @Test
    fun theNotificationsToggleActionPausesAndResumesTheStopwatchAndIsLogged() {
        val toggle = Intent("com.zenrolio.timerplus.stopwatch.action.START_PAUSE_STOPWATCH", null, context, StopwatchNotificationEvents::class.java)
        receiver.onReceive(context, toggle)
        receiver.onReceive(context, toggle)
        // Trace: the first call sees RUNNING and stores PAUSED. The second sees PAUSED and stores
        // RUNNING, leaving the stopwatch RUNNING.
        assertEquals(listOf(StopwatchState2.RUNNING, StopwatchState2.PAUSED), toggled)
        assertEquals(StopwatchState2.RUNNING, stopwatch.state)
        // The log order mirrors the toggles: a pause from RUNNING, then a resume from PAUSED.
        assertEquals(listOf("NotificationStopwatchPause", "NotificationStopwatchResume"), events)
    }
}
