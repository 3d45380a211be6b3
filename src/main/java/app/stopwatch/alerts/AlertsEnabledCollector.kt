/*
 * Forwards only each ElapsedSnapshot's isEnabled flag to a Boolean collector, so a snapshot flow
 * can drive Boolean-only consumers.
 */
package app.stopwatch.alerts

import kotlinx.coroutines.flow.FlowCollector
import app.stopwatch.domain.ElapsedSnapshot

class AlertsEnabledCollector(val delegate: FlowCollector<Boolean>) :
    FlowCollector<ElapsedSnapshot> {
    override suspend fun emit(value: ElapsedSnapshot) {
        delegate.emit(value.isEnabled)
    }
}
