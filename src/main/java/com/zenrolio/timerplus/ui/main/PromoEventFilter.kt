/*
 * Passes only DialogEvent values to the downstream collector and drops every other value, null
 * included.
 */
package com.zenrolio.timerplus.ui.main

import dialog.ui.DialogEvent
import kotlinx.coroutines.flow.FlowCollector

class PromoEventFilter(
    private val downstream: FlowCollector<DialogEvent>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DialogEvent) {
            downstream.emit(value)
        }
    }
}
