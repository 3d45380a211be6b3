/*
 * Forwards only PlayRequest values to the downstream collector; every other value, null included,
 * is silently dropped.
 */
package app.flow3

import app.alarm.sound2.PlayRequest
import kotlinx.coroutines.flow.FlowCollector

class AlarmFilterEmitter(
    val downstream: FlowCollector<PlayRequest>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is PlayRequest -> downstream.emit(value)
        }
    }
}
