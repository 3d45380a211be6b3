/*
 * Forwards only false values to the wrapped collector and drops every true value.
 */
package app.application

import kotlinx.coroutines.flow.FlowCollector

class FilteringCollector(
    private val delegate: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) delegate.emit(value)
    }
}
