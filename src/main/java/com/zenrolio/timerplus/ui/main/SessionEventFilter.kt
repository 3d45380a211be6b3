/*
 * Forwards only PurchaseEvent values to the downstream collector; any other value, null included,
 * is dropped without error.
 */
package com.zenrolio.timerplus.ui.main

import kotlinx.coroutines.flow.FlowCollector
import subscription.ui.PurchaseEvent

class SessionEventFilter(
    private val downstream: FlowCollector<PurchaseEvent>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PurchaseEvent) {
            downstream.emit(value)
        }
    }
}
