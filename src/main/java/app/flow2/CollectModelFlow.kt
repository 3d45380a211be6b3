/*
 * Wraps a stopwatch-state flow as a runnable block that, when run, collects it through
 * ModelCollector and sends button states onward.
 */
package app.flow2

import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectModelFlow(
    val flow: Flow<StopwatchState>,
    val vm: StopwatchViewModel
) : suspend (FlowCollector<ButtonState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ButtonState>) {
        flow.collect(ModelCollector(collector, vm))
    }
}
