/*
 * Saves one timer model: it is mapped to its data form on the Default dispatcher, then inserted
 * through the data store in the caller's context.
 */
package app.timer

import app.support2.DispatcherProvider
import app.timer.usecases.TimerSaveUseCase
import app.timer5.TimerModel
import kotlinx.coroutines.withContext
import timers.TimerDataStore
import timers.TimerMapper

class TimerSaver(
    private val timerDataStore: TimerDataStore,
    private val dispatcherProvider: DispatcherProvider,
    private val timerMapper: TimerMapper,
) : TimerSaveUseCase {
    override suspend fun saveTimer(model: TimerModel) {
        timerDataStore.insertTimer(withContext(dispatcherProvider.default) { timerMapper.toDataTimer(model) })
    }
}
