/*
 * Builds the list of names offered for a timer type: the names of stored timers come first,
 * followed by the preset names for that type.
 */
package app.timer

import app.support2.DispatcherProvider
import app.support2.StringsSource
import app.timer.usecases.TimerNamesUseCase
import app.timer5.TimerType
import timers.TimerDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class TimerNamesFetcher(
    private val dataStore: TimerDataStore,
    private val timerNameProvider: StringsSource,
    private val dispatcherProvider: DispatcherProvider,
) : TimerNamesUseCase {

    override suspend fun fetchTimerNames(type: TimerType): List<String> {
        // first() takes only the current snapshot of the stored timers and ignores later changes.
        val timerNames = dataStore.observeTimers().first()
        return withContext(dispatcherProvider.default) {
            // Duplicates are not removed, so a stored name that matches a preset appears twice.
            timerNames.map { it.name } + timerNameProvider.presetTimerNames(type)
        }
    }
}
