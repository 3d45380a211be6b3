package app.feedback

import app.events.HintEvent
import qa.FlowCollector

// Passes on only HintEvent values to the upstream collector.
class HintFilterCollector(@JvmField val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    /**
     * Other values are dropped without error; only a HintEvent suspends on upstream.
     */
    override suspend fun emit(value: Any?) {
        if (value is HintEvent) {
            upstream.emit(value)
        }
    }
}
