/*
 * Maps a flow of Unit signals to the view model's current timer, reading one timer value per
 * signal.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.TimerModel

@Suppress("INAPPLICABLE_JVM_NAME")
class TimeButtonStateFlow(
    private val upstream: Flow<Unit>,
    private val test: TimerPreferencesFragmentAbTest
) : Flow<TimerModel?> {

    override suspend fun collect(collector: FlowCollector<TimerModel?>) {
        // Each collect starts a new upstream collection that wraps the downstream collector.
        upstream.collect(
            TimeButtonStateCollector(
                collector = collector,
                test = test
            )
        )
    }
}
