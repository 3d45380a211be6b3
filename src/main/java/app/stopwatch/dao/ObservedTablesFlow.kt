package app.stopwatch.dao

import app.stopwatch.entity.StopwatchEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The observed stopwatch tables as a flow that never emits null: an empty table becomes the
 * initial stopped entry (InitialStateCollector).
 */
class ObservedTablesFlow(val upstream: Flow<StopwatchEntry?>) : Flow<StopwatchEntry> {
    override suspend fun collect(collector: FlowCollector<StopwatchEntry>) {
        upstream.collect(InitialStateCollector(collector))
    }
}
