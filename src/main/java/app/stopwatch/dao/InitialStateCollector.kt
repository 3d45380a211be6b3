/*
 * Turns a stream of nullable entries into one of non-null entries: a null value is replaced by a
 * fresh entry with zero times, state 3, default settings and no laps, and the result is forwarded.
 */
package app.stopwatch.dao

import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntity
import app.stopwatch.entity.StopwatchEntry
import kotlinx.coroutines.flow.FlowCollector

class InitialStateCollector(val upstream: FlowCollector<StopwatchEntry>) :
    FlowCollector<StopwatchEntry?> {

    override suspend fun emit(value: StopwatchEntry?) {
        val entry = value ?: StopwatchEntry(
            entity = StopwatchEntity(lastStartTime = 0L, state = 3, elapsedTime = 0L, warmUpLength = 0L),
            settings = SettingsEntity(),
            laps = emptyList(),
        )
        upstream.emit(entry)
    }
}
