package app.timer3

import app.time.TimeWithSign
import app.time.format.TimeRangeFormatterImpl
import kotlinx.coroutines.flow.FlowCollector

private class IntervalTextCollector(
    val downstream: FlowCollector<String>,
    val viewModel: TimerFullViewModel,
) : FlowCollector<Pair<TimeWithSign, TimeWithSign>> {
    override suspend fun emit(value: Pair<TimeWithSign, TimeWithSign>) {
        // The cast throws ClassCastException if timerTimeFormatter is any other formatter
        // implementation.
        downstream.emit((viewModel.timerTimeFormatter as TimeRangeFormatterImpl).formatRange(value.first.rawValue, value.second.rawValue))
    }
}
