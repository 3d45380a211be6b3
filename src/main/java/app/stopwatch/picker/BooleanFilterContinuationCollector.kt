/*
 * Passes each true value on to the upstream collector and silently drops false values.
 */
package app.stopwatch.picker

import qa.k_2

class BooleanFilterContinuationCollector(
    val upstream: k_2<Boolean>
) : k_2<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            upstream.emit(value)
        }
    }
}
