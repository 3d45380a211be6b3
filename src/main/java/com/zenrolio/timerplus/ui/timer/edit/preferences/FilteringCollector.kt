package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every upstream value must be an IndexedValue; any other type throws ClassCastException
        // here.
        val indexed = value as IndexedValue<*>
        // Drops the first item of the indexed flow
        if (indexed.index != 0) {
            downstream.emit(value)
        }
    }
}
