/*
 * Turns the store's stream of all timers into a stream of one timer's domain model, found by id.
 */
package app.timer

import app.support2.DispatcherProvider
import app.timer5.TimerModel
import app.usecase.TimerSourceFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import timers.TimerDataStore
import timers.TimerMapper

/**
 * Observes one stored timer: emits its model on each store change while it is stored.
 */
class TimerDataSource(
    private val dataStore: TimerDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerSourceFactory {
    override fun invoke(id: Int): Flow<TimerModel> {
        // If no stored timer has the id, that emission is skipped and the flow stays open. flowOn
        // moves the upstream observation, search and mapping onto the default dispatcher.
        return dataStore.observeTimers()
            .mapNotNull { timers -> timers.firstOrNull { it.id == id } }
            .map { timerMapper.toDomainTimer(it) }
            .flowOn(dispatcherProvider.default)
    }
}
