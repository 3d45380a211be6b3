/*
 * Wraps an indexed TimerType flow so that collecting it routes every upstream item through
 * FilteringCollector, which drops the item at index 0 and forwards the rest downstream.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timer.TimerType

internal class FilteredFlow(private val upstream: Flow<IndexedValue<TimerType>>) : Flow<IndexedValue<TimerType>> {
    override suspend fun collect(collector: FlowCollector<IndexedValue<TimerType>>) {
        upstream.collect(FilteringCollector(collector))
    }
}
