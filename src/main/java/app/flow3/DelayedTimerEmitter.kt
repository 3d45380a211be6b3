/*
 * Turns each Unit signal into the tracker's phase for its current model, emitted downstream.
 */
package app.flow3

import kotlinx.coroutines.flow.FlowCollector

class DelayedTimerEmitter(
    val downstream: FlowCollector<ScreenModel>,
    val timerSource: ProgressTracker
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        downstream.emit(timerSource.getPhase(timerSource.model))
    }
}
