package app.flow2

import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Emits the stopwatch's alert settings each time the running stopwatch passes a whole multiple of
 * its alert interval. A new state restarts the count from that state; a paused or stopped
 * stopwatch, or one with alerts off, emits nothing.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StopwatchAlertFlow(
    private val upstream: Flow<StopwatchState>,
    private val vm: MainViewModel
) : Flow<ElapsedSnapshot> {

    override suspend fun collect(collector: FlowCollector<ElapsedSnapshot>) {
        upstream.transformLatest { state ->
            val alerts = state.progressAlerts
            if (state.state != StopwatchState2.RUNNING || !alerts.isEnabled || !alerts.interval.isPositive()) {
                return@transformLatest
            }
            while (true) {
                val elapsed = elapsedTime(state, System.currentTimeMillis())
                delay(untilNextAlert(elapsed, alerts.interval))
                emit(alerts)
            }
        }.collect(collector)
    }

    companion object {
        /** Running time: the stored elapsed time plus the time since the last start. */
        fun elapsedTime(state: StopwatchState, now: Long): Duration =
            state.elapsedTime + (now - state.lastStartTime).milliseconds

        /** Time left until the next whole multiple of the interval (a full interval on one). */
        fun untilNextAlert(elapsed: Duration, interval: Duration): Duration {
            val passed = elapsed.inWholeMilliseconds % interval.inWholeMilliseconds
            return interval - passed.milliseconds
        }
    }
}
