package app.stopwatch.alerts

import app.stopwatch.domain.ElapsedSnapshot
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * The alert interval, for each loaded alerts value of upstream.
 */
class IntervalDurationFlow(private val upstream: Flow<ElapsedSnapshot?>) : Flow<Duration> {
    override suspend fun collect(collector: FlowCollector<Duration>) {
        upstream.filterNotNull().collect(DurationMappingCollector(collector))
    }
}
