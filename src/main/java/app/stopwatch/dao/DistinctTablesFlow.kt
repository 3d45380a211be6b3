package app.stopwatch.dao

import app.stopwatch.entity.StopwatchEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Drops repeated equal entries (a table change that left the stopwatch as it was) and fills
 * missing alert settings with their defaults (EntityDefaultsCollector).
 */
class DistinctTablesFlow(val upstream: Flow<StopwatchEntry>) : Flow<StopwatchEntry> {
    override suspend fun collect(collector: FlowCollector<StopwatchEntry>) {
        upstream.distinctUntilChanged().collect(EntityDefaultsCollector(collector))
    }
}
