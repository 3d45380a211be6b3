package stopwatch

import app.timer.ui2.SlideDirection
import app.ui.stopwatch.StopwatchEditFragment
import navigation.NavigateCommand

/** Opens the stopwatch settings screen (the branch of NavigatorSuspendFunction). */
internal class AdvancedButtonClickHandler(
    private val fragment: StopwatchFragment,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(value: Unit) {
        fragment.navigator.navigate(NavigateCommand(StopwatchEditFragment(), SlideDirection.Y))
    }
}
