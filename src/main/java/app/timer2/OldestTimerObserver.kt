package app.timer2

import app.timer5.TimerModel

/**
 * Follows the shown timer's progress; the previous timer's observer is cancelled first, so only
 * the timer now shown writes the remaining time.
 */
internal class OldestTimerObserver(private val viewModel: TimerViewModel) : suspend (TimerModel) -> Unit {
    override suspend fun invoke(timer: TimerModel) {
        viewModel.observeOldestTimer()
    }
}
