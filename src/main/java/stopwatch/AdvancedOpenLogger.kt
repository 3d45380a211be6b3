package stopwatch

import kotlinx.coroutines.flow.FlowCollector

internal class AdvancedOpenLogger(private val fragment: StopwatchFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Each emission logs one event. The Unit value carries no data.
        fragment.logger.logEvent("StopwatchAdvancedOpen")
    }
}
