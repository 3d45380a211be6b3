/*
 * Each emit suspends until the collector finishes, so ticks come 30 ms after processing and stop
 * only on cancellation.
 */
package app.flow2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a tick every 30 ms, forever.
 */
class TickLoop : suspend (FlowCollector<Unit>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>) {
        while (true) {
            collector.emit(Unit)
            delay(30L)
        }
    }
}
