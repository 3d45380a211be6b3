package com.zenrolio.timerplus.ui.timer.edit.preferences

import analytics.EventParams
import androidx.core.view.children
import com.zenrolio.timerplus.databinding.FragmentTimerPreferencesAbtestBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import timer.TimerStatus
import timer.TimerViewState
import kotlin.time.Duration

class TimerPreferencesFragmentAbTest {
    private class WarmUpDialogLogger(private val test: TimerPreferencesFragmentAbTest){
        fun log(){
            // Logs a fixed event name with no parameters each time the dialog is shown.
            test.logger.logEvent("TimerWarmUpDialogShow")
        }
    }

    private class RestDialogLogger(private val test: TimerPreferencesFragmentAbTest){
        fun log(){
            test.logger.logEvent("TimerRestDialogShow")
        }
    }

    private class WarmUpTimeUpdater(private val test: TimerPreferencesFragmentAbTest, private val time: Duration){
        fun update(){
            with(test) { binding.warmUp.setTimeValue(time) }
        }
    }

    private class RestTimeUpdater(private val test: TimerPreferencesFragmentAbTest, private val time: Duration){
        fun update(){
            with(test) { binding.rest.setTimeValue(time) }
        }
    }

    // Unwraps the state from the indexed value emitted upstream
    private class ValueCollector(private val collector: FlowCollector<TimerViewState>) :
        FlowCollector<IndexedValue<TimerViewState>> {
        override suspend fun emit(state: IndexedValue<TimerViewState>) {
            collector.emit(state.value)
        }
    }

    private class StateMappingFlow(private val upstream: Flow<IndexedValue<TimerViewState>>) : Flow<TimerViewState> {
        override suspend fun collect(collector: FlowCollector<TimerViewState>) {
            upstream.collect(ValueCollector(collector))
        }
    }

    private class ViewModelResetAction(private val test: TimerPreferencesFragmentAbTest) {
        fun reset() {
            test.viewModel.reset()
        }
    }

    private class TypeEventLogger(private val test: TimerPreferencesFragmentAbTest) : (EventParams) -> Unit {
        override fun invoke(logEvent: EventParams) {
            // Throws IllegalStateException when the view model state is still null, so this only
            // runs once a state exists. It writes the timer type into the passed params under the
            // "type" key.
            logEvent["type"] = checkNotNull(test.viewModel.state.value).type.toString()
        }
    }

    private class NameFilterCollector(
        private val collector: FlowCollector<String>,
        private val test: TimerPreferencesFragmentAbTest,
    ) : FlowCollector<String> {
        /**
         * Forwards every name unchanged and never drops one, so the collector sees exactly what
         * upstream emits.
         */
        override suspend fun emit(name: String) {
            collector.emit(name)
        }
    }

    private class MappingFlow(
        private val upstream: Flow<String>,
        private val test: TimerPreferencesFragmentAbTest,
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            upstream.collect(NameFilterCollector(collector, test))
        }
    }

    // Time settings are dimmed and disabled unless the timer is stopped
    private class BlockStateUpdater(
        private val binding: FragmentTimerPreferencesAbtestBinding,
        private val state: TimerViewState,
    ){
        fun update(){
            // Any status other than STOPPED, such as running or paused, dims the block to half
            // opacity.
            binding.timeBlock.alpha = if (state.status == TimerStatus.STOPPED) 1f else 0.5f
            // Only direct children are toggled. Views nested deeper keep their own enabled flag,
            // though the dimmed alpha still applies to them.
            binding.timeBlock.children.forEach { it.isEnabled = state.status == TimerStatus.STOPPED }
            binding.timePrepareBlock.alpha = if (state.status == TimerStatus.STOPPED) 1f else 0.5f
            binding.timePrepareBlock.children.forEach { it.isEnabled = state.status == TimerStatus.STOPPED }
        }
    }
}
