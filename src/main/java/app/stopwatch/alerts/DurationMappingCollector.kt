/*
 * Adapts a collector of durations to accept elapsed snapshots, forwarding only each snapshot's
 * interval.
 */
package app.stopwatch.alerts

import app.stopwatch.domain.ElapsedSnapshot
import kotlin.time.Duration
import kotlinx.coroutines.flow.FlowCollector

class DurationMappingCollector(
    val upstream: FlowCollector<Duration>,
) : FlowCollector<ElapsedSnapshot> {

    override suspend fun emit(value: ElapsedSnapshot) {
        upstream.emit(value.interval)
    }
}
