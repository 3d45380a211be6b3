/*
 * Unwraps indexed flow values: each IndexedValue's index is dropped and its value is emitted to
 * the delegate in the same order.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlin.collections.IndexedValue
import kotlinx.coroutines.flow.FlowCollector

class IndexedValueCollector<T>(
    private val delegate: FlowCollector<T>,
) : FlowCollector<IndexedValue<T>> {

    override suspend fun emit(value: IndexedValue<T>) {
        delegate.emit(value.value)
    }
}
