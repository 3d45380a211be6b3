/*
 * Checks StopwatchAlertFlow, which turns a stream of stopwatch states into progress-alert
 * snapshots. The MainViewModel is built with an unconfined scope and no-op vibration and sound,
 * and `alertsOf` builds the same chain the application builds. A running stopwatch with alerts
 * enabled emits its snapshot once per interval. A paused one, or one with alerts off, emits
 * nothing. `untilNextAlert` measures the time left to the next whole interval.
 */
package app.flow2

import app.alarm.sound2.NotificationSettings
import app.compat.DeviceVibrator
import app.stopwatch.api.LapFlowSource
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import app.support2.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class StopwatchAlertFlowTest {

    /**
     * A 40 ms interval lets two alerts arrive well within the 2 s timeout below.
     */
    private val alerts = ElapsedSnapshot(isEnabled = true, isSoundEnabled = true, isVibrationEnabled = false, interval = 40.milliseconds)

    private fun state(state: StopwatchState2, progressAlerts: ElapsedSnapshot = alerts) =
        StopwatchState(state, System.currentTimeMillis(), Duration.ZERO, Duration.ZERO, progressAlerts, emptyList())

    private fun viewModel(states: Flow<StopwatchState>) = MainViewModel(
        CoroutineScope(Dispatchers.Unconfined),
        Clock(),
        object : LapFlowSource {
            override fun lapFlow(): Flow<StopwatchState> = states
        },
        object : DeviceVibrator {},
        object : NotificationSettings {
            override val streamFlow = emptyFlow<Any?>()
            override fun play(ringtoneResId: Int) {}
        }
    )

    /** The chain TimerApplication.onCreate builds over the lap stream. */
    private fun alertsOf(states: Flow<StopwatchState>): Flow<ElapsedSnapshot> {
        val vm = viewModel(states)
        return StopwatchAlertFlow(flow(StopwatchLapCollector(vm.lapFlowProvider.lapFlow(), vm)), vm)
    }

    @Test
    fun aRunningStopwatchAlertsOnEveryIntervalAndTheLatestStateIsKept() = runBlocking {
        val running = state(StopwatchState2.RUNNING)
        val vm = viewModel(flowOf(running))
        // `take(2)` stops collecting after two alerts. If fewer arrive within 2 s, withTimeout
        // fails the test.
        val emitted = withTimeout(2_000) {
            StopwatchAlertFlow(flow(StopwatchLapCollector(vm.lapFlowProvider.lapFlow(), vm)), vm).take(2).toList()
        }
        assertEquals(listOf(alerts, alerts), emitted)
        // The view model keeps the very state instance it last received.
        assertSame(running, vm.stopwatchState)
    }

    @Test
    fun aPausedStopwatchOrOneWithAlertsOffStaysSilent() = runBlocking {
        // withTimeoutOrNull gives null whether the flow times out or ends without emitting. Either
        // way, no alert was produced.
        assertNull(withTimeoutOrNull(200) { alertsOf(flowOf(state(StopwatchState2.PAUSED))).firstOrNull() })
        assertNull(withTimeoutOrNull(200) { alertsOf(flowOf(state(StopwatchState2.RUNNING, alerts.copy(isEnabled = false)))).firstOrNull() })
    }

    @Test
    fun theNextAlertFallsOnTheNextWholeInterval() {
        // At 130 ms with a 50 ms interval, the next multiple is 150 ms, so 20 ms remain. At
        // exactly 100 ms, a full 50 ms interval remains, not zero.
        assertEquals(20.milliseconds, StopwatchAlertFlow.untilNextAlert(130.milliseconds, 50.milliseconds))
        assertEquals(50.milliseconds, StopwatchAlertFlow.untilNextAlert(100.milliseconds, 50.milliseconds))
    }
}
