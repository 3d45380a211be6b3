/*
 * A cold flow of StopwatchModel that wraps the downstream collector and mapper in a
 * StopwatchMappingCollector for each upstream entry.
 */
package app.stopwatch

import app.stopwatch.entity.StopwatchEntry
import app.stopwatch.model.StopwatchModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The stored entries of upstream as StopwatchModels.
 */
class StopwatchMappingFlow(
    private val upstream: Flow<StopwatchEntry>,
    private val mapper: AlarmMapper
) : Flow<StopwatchModel> {
    override suspend fun collect(collector: FlowCollector<StopwatchModel>) {
        // No work happens until collect is called, and each collect starts a fresh collection of
        // upstream.
        upstream.collect(StopwatchMappingCollector(collector, mapper))
    }
}
