package stopwatch

import com.zenrolio.timerplus.databinding.FragmentStopwatchBinding
import model.Stopwatch

/** Shows the loaded stopwatch's time at once, before the first tick arrives. */
internal class PendingEventUpdater(
    private val fragment: StopwatchFragment,
    private val binding: FragmentStopwatchBinding,
) : suspend (Stopwatch?) -> Unit {

    override suspend fun invoke(stopwatch: Stopwatch?) {
        if (stopwatch != null && fragment.view != null) {
            // The time now, not the one loaded: the views are set up again on a return to the tab,
            // after the settings may have changed the warm-up (shown as its time left).
            binding.picker.setTime(fragment.viewModel.elapsedTimeStateFlow.value.absoluteValue)
        }
    }
}
