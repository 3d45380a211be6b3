/*
 * Emits a single Unit to the wrapped collector, suspending until it is taken.
 */
package com.zenrolio.timerplus.ui.main

import kotlinx.coroutines.flow.FlowCollector

internal class UnitEmitAction(
    private val value: FlowCollector<Unit>,
) {

    suspend operator fun invoke() {
        value.emit(Unit)
    }
}
