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
            binding.picker.setTime(stopwatch.elapsedTime)
        }
    }
}
