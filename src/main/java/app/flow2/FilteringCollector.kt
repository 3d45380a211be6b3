package app.flow2

import app.stopwatch.action.ActionIntent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes actions on only while the view model has no pending task.
 */
class FilteringCollector(
    val source: FlowCollector<ActionIntent>,
    val vm: StopwatchViewModel
) : FlowCollector<ActionIntent> {

    /**
     * Actions that arrive while a task is pending are dropped, not queued.
     */
    override suspend fun emit(value: ActionIntent) {
        if (vm.pendingTask == null) {
            source.emit(value)
        }
    }
}
