/*
 * Emits Unit immediately, then again after each FontLoader.w call with ProgressTracker.shortDelay,
 * looping until cancelled.
 */
package app.flow3

import kotlinx.coroutines.flow.FlowCollector

class TimerTickFlow(
) {
    suspend fun tick(collector: FlowCollector<Unit>) {
        collector.emit(Unit)
        while (true) {
            FontLoader.w(ProgressTracker.shortDelay)
            collector.emit(Unit)
        }
    }
}
