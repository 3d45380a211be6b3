/*
 * Adapts a collector of domain timer lists so it can receive stored timer lists, mapping each list
 * before passing it on.
 */
package app.timer

import app.timer5.TimerModel
import kotlinx.coroutines.flow.FlowCollector
import timerdata.TimerDataTimer
import timers.TimerMapper
import util.toTimerModels

class TimerListCollector(
    private val delegate: FlowCollector<List<TimerModel>>,
    private val timerMapper: TimerMapper
) : FlowCollector<List<TimerDataTimer>> {

    override suspend fun emit(value: List<TimerDataTimer>) {
        delegate.emit(timerMapper.toTimerModels(value))
    }
}
