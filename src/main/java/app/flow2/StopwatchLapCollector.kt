package app.flow2

import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every stopwatch state on, keeping the latest one in the view model.
 */
class StopwatchLapCollector(
    val flow: Flow<StopwatchState>,
    val vm: MainViewModel
) : suspend (FlowCollector<StopwatchState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<StopwatchState>) {
        flow.collect { state ->
            vm.stopwatchState = state
            collector.emit(state)
        }
    }
}
