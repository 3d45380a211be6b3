/*
 * Pushes a new timer model into the full-screen view model: it stores it, builds and subscribes a
 * tracker on first use, feeds the model to the tracker and publishes the color label.
 */
package app.timer3

import androidx.lifecycle.viewModelScope
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer6.TimerAlarmScheduler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun FullScreenTimerViewModel.applyTimerModel(
    timerModel: TimerModel,
    alarmScheduler: TimerAlarmScheduler,
    ) {
    timerState = timerModel
    this.pendingStateFlow.value = timerModel

    // Only the first call creates a tracker, so its state subscription is launched once and lasts
    // for viewModelScope.
    if (timer == null) {
        val newTimer = alarmScheduler.createTracker(timerModel)
        timer = newTimer
        newTimer.observeState()
            .onEach(this::handleState)
            .launchIn(viewModelScope)
    }

    checkNotNull(timer).apply {
        setModel(timerModel)
        when (timerModel.state) {
            // Paused or stopped timers get progress recomputed from the model's phase here; other
            // states leave progress untouched.
            TimerState.PAUSED, TimerState.STOPPED -> {
                this@applyTimerModel.updateProgress(
                    phase = getPhase(model)
                )
            }
            else -> {}
        }
    }

    // Emitted last, after the tracker holds the new model.
    this@applyTimerModel.timerStateFlow.emit(timerModel.colorLabel)

}
