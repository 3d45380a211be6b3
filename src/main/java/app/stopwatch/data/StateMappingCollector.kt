/*
 * Wraps a collector of domain states so that each stored model emitted into it is mapped and
 * passed to the wrapped collector, in order.
 */
package app.stopwatch.data

import app.stopwatch.mapping.StopwatchMapper
import domain.StopwatchState
import kotlinx.coroutines.flow.FlowCollector
import stopwatch.model.StopwatchModel

class StateMappingCollector(
    private val upstream: FlowCollector<StopwatchState>,
    private val stopwatchMapper: StopwatchMapper,
) : FlowCollector<StopwatchModel> {
    override suspend fun emit(value: StopwatchModel) {
        upstream.emit(stopwatchMapper.toDomainModel(value))
    }
}
