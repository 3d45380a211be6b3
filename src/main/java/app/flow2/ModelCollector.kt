package app.flow2

import app.stopwatch.domain.StopwatchState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each stopwatch state to the view model's button state, creating it on first use.
 */
class ModelCollector(
    val source: FlowCollector<ButtonState>,
    val vm: StopwatchViewModel
) : FlowCollector<StopwatchState> {

    /**
     * One ButtonState is created, then reused: later states update its model and emit the same
     * instance again.
     */
    override suspend fun emit(value: StopwatchState) {
        val model = value
        var existing = vm.buttonState
        if (existing == null) {
            // Throws ClassCastException unless contextProvider is a ButtonStateFactory.
            val factory = vm.contextProvider as ButtonStateFactory
            existing = ButtonState(factory.context, factory.preferences, model)
            vm.buttonState = existing
        }
        existing.model = model
        vm.stopwatchState = model
        source.emit(existing)
    }
}
