package stopwatch

import kotlin.time.Duration

/** Shows the time run so far in the picker; during the warm-up, the warm-up time left. */
internal class ElapsedTimeUpdater(
    private val fragment: StopwatchFragment,
) : suspend (Duration) -> Unit {

    override suspend fun invoke(elapsed: Duration) {
        fragment.binding.picker.setTime(elapsed.absoluteValue)
    }
}
