package app.flow3

import kotlinx.coroutines.flow.FlowCollector

class AlarmFilterEmitter(
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    /**
     * Only PlayRequest values pass downstream. Everything else, including null, is dropped.
     */
    override suspend fun emit(value: Any?) {
        when (value) {
            is PlayRequest -> downstream.emit(value)
        }
    }
}
