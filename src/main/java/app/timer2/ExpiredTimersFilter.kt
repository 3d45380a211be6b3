/*
 * Collector stage that forwards each received timer list downstream with only the timers whose
 * state is EXPIRED, keeping their order.
 */
package app.timer2

import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.flow.FlowCollector

internal class ExpiredTimersFilter(private val downstream: FlowCollector<List<TimerModel>>) :
    FlowCollector<List<TimerModel>> {
    override suspend fun emit(value: List<TimerModel>) {
        downstream.emit(value.filter { it.state == TimerState.EXPIRED })
    }
}
