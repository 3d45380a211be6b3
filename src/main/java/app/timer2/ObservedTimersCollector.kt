package app.timer2

import app.timer5.TimerModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the shown timer on to the screen.
 */
internal class ObservedTimersCollector(
    private val downstream: FlowCollector<TimerModel?>,
    private val viewModel: TimerViewModel
) : FlowCollector<TimerModel?> {
    override suspend fun emit(value: TimerModel?) {
        downstream.emit(value)
    }
}
