package app.stopwatch.alerts

import app.stopwatch.domain.ElapsedSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * Whether the progress alerts are on, for each loaded alerts value of upstream.
 */
class AlertsEnabledFlow(private val upstream: Flow<ElapsedSnapshot?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.filterNotNull().collect(AlertsEnabledCollector(collector))
    }
}
