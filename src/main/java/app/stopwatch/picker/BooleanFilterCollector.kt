/*
 * Forwards only true values to the upstream collector and drops every false value.
 */
package app.stopwatch.picker

import qa.k_2

class BooleanFilterCollector(val upstream: k_2<Boolean>) : k_2<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            upstream.emit(value)
        }
    }
}
