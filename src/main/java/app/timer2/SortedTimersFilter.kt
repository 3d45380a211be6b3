/*
 * Collector stage that sorts each timer list by remaining time, smallest first, using the view
 * model's comparator, and forwards the sorted copy downstream.
 */
package app.timer2

import app.timer5.TimerModel
import kotlinx.coroutines.flow.FlowCollector

internal class SortedTimersFilter(
    private val downstream: FlowCollector<List<TimerModel>>,
    private val viewModel: TimerViewModel
) : FlowCollector<List<TimerModel>> {
    override suspend fun emit(value: List<TimerModel>) {
        downstream.emit(
            value.sortedWith(
                TimerViewModel.RemainingTimeComparator(
                    viewModel
                )
            )
        )
    }
}
