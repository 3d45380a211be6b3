package app.timer3

import app.timer5.TimerState

/**
 * The right button restarts an expired timer (its icon is restart then); otherwise it starts a
 * stopped timer, pauses a running one and resumes a paused one.
 */
class RightButtonClickHandler(private val fragment: TimerFullFragment) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        if (fragment.viewModel.timerState.value?.state == TimerState.EXPIRED) {
            fragment.viewModel.restartTimer()
        } else {
            fragment.viewModel.startOrPauseTimer()
        }
    }
}
