/*
 * Exposes the stored timers as a live stream of domain models, mapping each whole list the store
 * emits.
 */
package app.timer

import app.support2.DispatcherProvider
import app.timer5.TimerModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.timer.contract.TimerNotificationState
import timers.TimerDataStore
import timers.TimerMapper

class TimerFlowProvider(
    private val timerStore: TimerDataStore,
    private val dispatchers: DispatcherProvider,
    private val timerMapper: TimerMapper
) : TimerNotificationState {
    override fun observeTimers(): Flow<List<TimerModel>> {
        return timerStore.observeTimers()
            .map { timerMapper.toTimerModels(it) }
            .flowOn(dispatchers.default)
    }

}
