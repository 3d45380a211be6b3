/*
 * Forwards each string, including null, to the wrapped collector only while the view model's
 * isAdLoadingState is false. Values that arrive during ad loading are dropped, not buffered.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlinx.coroutines.flow.FlowCollector

internal class ConditionalValueCollector(
    private val upstream: FlowCollector<String?>,
    private val fragment: TimerPreferencesFragment,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (!fragment.viewModel.isAdLoadingState.value) {
            upstream.emit(value)
        }
    }
}
