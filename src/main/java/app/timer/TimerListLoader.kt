/*
 * Reads the current timers once by taking the first list from the store's observed stream and
 * mapping it to domain models.
 */
package app.timer

import app.support2.DispatcherProvider
import app.timer5.TimerModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.timer.contract.TimerQueue
import timers.TimerDataStore
import timers.TimerMapper

class TimerListLoader(
    private val timerStore: TimerDataStore,
    private val dispatchers: DispatcherProvider,
    private val timerMapper: TimerMapper
) : TimerQueue {
    override suspend fun loadTimers(): List<TimerModel> {
        return timerStore.observeTimers()
            .map { timerMapper.toTimerModels(it) }
            .flowOn(dispatchers.default)
            .first()
    }
}
