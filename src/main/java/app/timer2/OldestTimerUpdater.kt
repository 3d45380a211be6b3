package app.timer2

import app.timer5.TimerModel

/**
 * Makes the oldest expired timer the one the screen acts on and shows: the command loop's current
 * timer, the progress tracker's model, the timer flow and its total-time text.
 */
internal class OldestTimerUpdater(private val viewModel: TimerViewModel) : suspend (TimerModel) -> Unit {
    override suspend fun invoke(timer: TimerModel) {
        viewModel.onOldestTimer(timer)
    }
}
