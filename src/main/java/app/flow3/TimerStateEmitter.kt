/*
 * Each received Unit emits the screen model the tracker derives from its model right then.
 */
package app.flow3

import kotlinx.coroutines.flow.FlowCollector

class TimerStateEmitter(
    val downstream: FlowCollector<ScreenModel>,
    val timerSource: ProgressTracker
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        downstream.emit(timerSource.getPhase(timerSource.model))
    }
}
