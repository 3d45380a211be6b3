/*
 * Turns each Unit signal into an emission of the view model's current model value. The value is
 * read at emit time, so the downstream collector gets the latest snapshot.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlinx.coroutines.flow.FlowCollector

internal class ViewModelValueCollector(
    private val upstream: FlowCollector<Any?>,
    private val fragment: TimerPreferencesFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        upstream.emit(fragment.viewModel.model.value)
    }
}
