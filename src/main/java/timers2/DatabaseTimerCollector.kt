/*
 * Adapts a downstream collector of mapped timers so it accepts stored timer entities, converting
 * each one with the mapper before passing it on.
 */
package timers2

import app.timer4.entity.TimerEntity
import kotlinx.coroutines.flow.FlowCollector
import timers.data.DataTimer

class DatabaseTimerCollector(
    val downstream: FlowCollector<DataTimer>,
    val timerMapper: TimerMapper
) : FlowCollector<TimerEntity> {
    override suspend fun emit(value: TimerEntity) {
        val mapped = timerMapper.toDataTimer(value)
        downstream.emit(mapped)
    }
}
