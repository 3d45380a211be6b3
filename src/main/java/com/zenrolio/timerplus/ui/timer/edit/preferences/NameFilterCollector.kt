package com.zenrolio.timerplus.ui.timer.edit.preferences

import kotlinx.coroutines.flow.FlowCollector

@Suppress("INAPPLICABLE_JVM_NAME")
class NameFilterCollector(
    private val collector: FlowCollector<String>,
    private val test: TimerPreferencesFragmentAbTest
) : FlowCollector<String> {

    // Name hints are dropped while the view model's flag is set.
    override suspend fun emit(value: String) {
        // The flag is checked for each value; hints dropped while it is set are not replayed once
        // it clears.
        if (!test.viewModel.isNameHintLocked.value) {
            collector.emit(value)
        }
    }
}
