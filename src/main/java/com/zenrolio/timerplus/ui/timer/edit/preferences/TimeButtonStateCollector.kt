/*
 * Turns Unit signals into the view model's timer, read when each signal arrives rather than when
 * it was produced.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlinx.coroutines.flow.FlowCollector
import model.TimerModel

@Suppress("INAPPLICABLE_JVM_NAME")
class TimeButtonStateCollector(
    private val collector: FlowCollector<TimerModel?>,
    private val test: TimerPreferencesFragmentAbTest
) : FlowCollector<Unit> {

    // Each upstream signal re-emits the view model's current timer.
    override suspend fun emit(value: Unit) {
        // A null timer is forwarded as null, not filtered out.
        collector.emit(test.viewModel.timer.value)
    }
}
