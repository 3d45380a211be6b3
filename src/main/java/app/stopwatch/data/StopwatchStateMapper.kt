/*
 * Adapts a collector of domain states to accept stored models: each emit maps the value and
 * suspends until the wrapped collector has handled it.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchMapper
import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.flow.FlowCollector
import app.stopwatch.model.StopwatchModel

class StopwatchStateMapper(
    private val upstream: FlowCollector<StopwatchState>,
    private val stopwatchMapper: StopwatchMapper,
) : FlowCollector<StopwatchModel> {
    override suspend fun emit(value: StopwatchModel) {
        upstream.emit(stopwatchMapper.toDomainModel(value))
    }
}
