package stopwatch

import com.zenrolio.timerplus.R
import model.StopwatchState

/** Start reads Start, Pause or Resume by state; reset is enabled once the stopwatch has run. */
internal class ControlsStateUpdater(
    private val fragment: StopwatchFragment,
) : suspend (StopwatchState) -> Unit {

    override suspend fun invoke(state: StopwatchState) {
        val picker = fragment.binding.picker
        picker.startButton.setText(
            when (state) {
                StopwatchState.RUNNING -> R.string.pause_stopwatchtab2
                StopwatchState.PAUSED -> R.string.resume_stopwatchtab2
                StopwatchState.STOPPED -> R.string.start_widgets
            }
        )
        picker.resetButton.isEnabled = state != StopwatchState.STOPPED
    }
}
