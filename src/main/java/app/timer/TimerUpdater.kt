package app.timer

import app.compat.TimerAlarmScheduler
import app.support2.DispatcherProvider
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer5.findByValue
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
 * An updated timer keeps running while it is edited, so its time base (elapsed time, last start
 * time, state and extra length) is taken from its stored copy among [existing]; every other field
 * comes from the update. A timer with no stored copy keeps its own time base.
 */
internal object TimerSortingService {
    fun calculateBaseTimes(existing: List<DataTimer>, timer: TimerModel): TimerModel {
        val stored = existing.firstOrNull { it.id == timer.id } ?: return timer
        return timer.copy(
            elapsedTime = stored.elapsedTime,
            lastStartTime = stored.lastStartTime,
            state = TimerState.findByValue(stored.state),
            extraLength = stored.extraLength
        )
    }
}
