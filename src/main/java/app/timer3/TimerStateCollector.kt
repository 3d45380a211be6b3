/*
 * Converts each TimerModel passed to emit into a TimerProgressBar.State with toProgressBarState,
 * and emits one result to downstream per input.
 */
package app.timer3

import com.zenrolio.timerplus.commons.ui.widgets.TimerProgressBar
import app.timer5.TimerModel
import progress.toProgressBarState
import qa.k_2

class TimerStateCollector(@JvmField val downstream: k_2<TimerProgressBar.State>) : k_2<TimerModel> {

    override suspend fun emit(value: TimerModel) {
        val progressBarState = value.toProgressBarState()
        downstream.emit(progressBarState)
    }
}
