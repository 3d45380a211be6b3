package stopwatch

import model.StopwatchState
import timer.ui.picker.ActiveButtonState
import timer.ui.picker.IdleButtonState

/** The start button takes its active look while the stopwatch runs. */
internal class PickerStateUpdater(
    private val fragment: StopwatchFragment,
) : suspend (StopwatchState) -> Unit {

    override suspend fun invoke(state: StopwatchState) {
        fragment.binding.picker.startButton.state =
            if (state == StopwatchState.RUNNING) ActiveButtonState else IdleButtonState
    }
}
