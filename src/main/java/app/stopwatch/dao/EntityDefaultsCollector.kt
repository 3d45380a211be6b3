/*
 * Wraps another collector and forwards every entry, replacing a null settings field with a default
 * SettingsEntity so the entries passed on always carry settings; entries that already have
 * settings go through unchanged.
 */
package app.stopwatch.dao

import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntry
import kotlinx.coroutines.flow.FlowCollector

class EntityDefaultsCollector(val upstream: FlowCollector<StopwatchEntry>) :
    FlowCollector<StopwatchEntry> {

    override suspend fun emit(value: StopwatchEntry) {
        val entry = if (value.settings == null) {
            StopwatchEntry(
                entity = value.entity,
                settings = SettingsEntity(),
                laps = value.laps
            )
        } else {
            value
        }
        upstream.emit(entry)
    }
}
