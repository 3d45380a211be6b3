package app.flow3

import app.timer5.TimerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

/**
 * Turns each list of stored timers into a flow of its timers, one at a time, in list order.
 */
class TimerAlertsMapper : suspend (List<TimerModel>) -> Flow<TimerModel> {
    override suspend fun invoke(timers: List<TimerModel>): Flow<TimerModel> = timers.asFlow()
}
