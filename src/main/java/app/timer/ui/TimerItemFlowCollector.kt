package app.timer.ui

import androidx.lifecycle.Lifecycle
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the value of the flow only if the holder is in the resumed state.
 */
class TimerItemFlowCollector(
    private val delegate: FlowCollector<Unit>,
    private val holder: TimerItemViewHolder<*>,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Emissions while below RESUMED are dropped, not queued, so they never reach delegate.
        if (holder.lifecycle.currentState >= Lifecycle.State.RESUMED) {
            delegate.emit(value)
        }
    }
}
