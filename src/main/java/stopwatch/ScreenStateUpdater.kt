package stopwatch

import model.StopwatchState

/** Tells the main screen whether the stopwatch is running; only STOPPED counts as not running. */
internal class ScreenStateUpdater(
    private val fragment: StopwatchFragment,
) : suspend (StopwatchState) -> Unit {

    override suspend fun invoke(state: StopwatchState) {
        // So PAUSED sets true. One value is set for each state received.
        fragment.mainViewModel.flagState.value = state != StopwatchState.STOPPED
    }
}
