/*
 * Adapts a collector of timer lists so it accepts lists of stored entities, mapping each element
 * in order; an empty list is emitted as empty.
 */
package timers2

import app.timer4.entity.TimerEntity
import kotlinx.coroutines.flow.FlowCollector
import timers.data.DataTimer

class DatabaseTimersCollector(val downstream: FlowCollector<List<DataTimer>>, val timerMapper: TimerMapper) :
    FlowCollector<List<TimerEntity>> {
    override suspend fun emit(value: List<TimerEntity>) {
        val timers = value.map { timerMapper.toDataTimer(it) }
        downstream.emit(timers)
    }
}
