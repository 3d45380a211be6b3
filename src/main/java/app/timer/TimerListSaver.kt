/*
 * Saves a whole list of timer models in one call to the data store, after mapping each one to its
 * data form on the Default dispatcher.
 */
package app.timer

import app.support2.DispatcherProvider
import app.timer.usecases.TimerListSaveUseCase
import app.timer5.TimerModel
import kotlinx.coroutines.withContext
import timers.TimerDataStore
import timers.TimerMapper

class TimerListSaver(
    private val timerDataStore: TimerDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerListSaveUseCase {
    override suspend fun saveTimers(models: ArrayList<TimerModel>) {
        // An empty list still reaches insertTimers, as an empty list.
        timerDataStore.insertTimers(withContext(dispatcherProvider.default) { models.map(timerMapper::toDataTimer) })
    }
}
