/*
 * Turns each pair of durations into text with the view model's range formatter, and passes that
 * string to the downstream collector.
 */
package app.timer3

import kotlin.time.Duration
import app.time.format.TimeRangeFormatterImpl
import kotlinx.coroutines.flow.FlowCollector

internal class IntervalTextCollector(
    val downstream: FlowCollector<String>,
    val viewModel: FullScreenTimerViewModel,
) : FlowCollector<Pair<Duration, Duration>> {
    override suspend fun emit(value: Pair<Duration, Duration>) {
        downstream.emit((viewModel.timerTimeFormatter as TimeRangeFormatterImpl).formatRange(value.first, value.second))
    }
}
