package app.timer3

import app.timer5.TimerModel
import app.timer5.TimerState

/**
 * Shows what the buttons do in the timer's stored state, the state their taps and the use cases
 * act on: the left and right buttons' icons, the pause overlay while paused, and the expired look
 * (the display's colour and its +30s/+1m buttons) once the timer has expired.
 */
class ButtonsStateHandler(private val fragment: TimerFullFragment) : suspend (TimerModel?) -> Unit {
    override suspend fun invoke(model: TimerModel?) {
        if (model == null) return
        val binding = fragment.binding
        val sideEffect: SideEffect = when (model.state) {
            TimerState.STOPPED -> SkipEvent.INSTANCE
            TimerState.RUNNING -> ResetEvent.INSTANCE
            TimerState.PAUSED -> PauseEvent.INSTANCE
            TimerState.EXPIRED -> PlayEvent.INSTANCE
        }
        binding.leftButton.sideEffect = sideEffect
        binding.rightButton.sideEffect = sideEffect
        binding.timerDisplay.setPaused(model.state == TimerState.PAUSED)
        binding.timerDisplay.setExpired(model.state == TimerState.EXPIRED)
    }
}
