package app.timer

import app.compat.TimerAlarmScheduler
import app.support2.DispatcherProvider
import app.timer5.TimerModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.timer.contract.TimerPersister
import timers.TimerDataStore
import timers.TimerMapper
import timers.data.DataTimer

class TimerUpdater(
    private val timerStore: TimerDataStore,
    private val dispatchers: DispatcherProvider,
    private val timerMapper: TimerMapper,
    private val alarmScheduler: TimerAlarmScheduler
) : TimerPersister {
    override suspend fun persistAndSchedule(timer: TimerModel) {
        // first() takes one snapshot of the stored timers and stops collecting, so later store
        // changes are not seen here.
        val existing = timerStore.observeTimers().first()
        // Base times are derived from the existing timers plus this one, off the caller's thread.
        val materialized = withContext(dispatchers.default) {
            TimerSortingService.calculateBaseTimes(existing, timer)
        }
        timerStore.updateTimer(timerMapper.toDataTimer(materialized))
        // The alarm gets the materialized timer, not the input.
        alarmScheduler.scheduleTimer(materialized)
    }
}

/**
 * The timer keeps its place among [existing]: its order index is taken from its stored copy, while
 * its run (elapsed time, start time, state) is the one given, so a reset timer is stored reset. A
 * timer with no stored copy keeps its own index.
 */
internal object TimerSortingService {
    fun calculateBaseTimes(existing: List<DataTimer>, timer: TimerModel): TimerModel {
        val stored = existing.firstOrNull { it.id == timer.id } ?: return timer
        return timer.copy(orderIndex = stored.orderIndex)
    }
}
