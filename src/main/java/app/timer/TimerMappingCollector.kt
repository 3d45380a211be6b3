/*
 * Adapts a collector of domain timers so it can take stored timers, converting each one with
 * TimerMapper before passing it on.
 */
package app.timer

import kotlinx.coroutines.flow.FlowCollector
import timers.TimerMapper
import app.timer5.TimerModel
import app.entity.DataTimer

class TimerMappingCollector(
    private val collector: FlowCollector<TimerModel>,
    private val timerMapper: TimerMapper,
) : FlowCollector<DataTimer> {

    override suspend fun emit(value: DataTimer) {
        collector.emit(timerMapper.toDomainTimer(value))
    }
}
