/*
 * Collector stage that forwards the first timer of each non-empty list downstream; an empty list
 * forwards nothing and instead sends NoTimerEvent through the view model's sendCommand.
 */
package app.timer2

import app.timer5.TimerModel
import kotlinx.coroutines.flow.FlowCollector

internal class FirstTimerFilter(
    private val downstream: FlowCollector<TimerModel>,
    private val viewModel: TimerViewModel) : FlowCollector<List<TimerModel>> {

    override suspend fun emit(value: List<TimerModel>) {
        if (value.isNotEmpty()) {
            downstream.emit(value.first())
        } else {
            viewModel.sendCommand(NoTimerEvent)
        }
    }
}
