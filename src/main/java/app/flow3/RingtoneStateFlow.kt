package app.flow3

import app.alarm.sound2.PlayRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The play requests of the alert-sound player's stream, in order; other stream values are dropped.
 */
class RingtoneStateFlow(
    private val upstream: Flow<Any?>
) : Flow<PlayRequest> {
    override suspend fun collect(collector: FlowCollector<PlayRequest>) {
        upstream.collect(AlarmFilterEmitter(collector))
    }
}
