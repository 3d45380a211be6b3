package stopwatch

import kotlinx.coroutines.flow.FlowCollector
import na.D_2

internal class AdvancedOpenLogger(private val fragment: StopwatchFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Each emission logs one event. The Unit value carries no data.
        D_2.K(fragment.logger, "StopwatchAdvancedOpen")
    }
}
