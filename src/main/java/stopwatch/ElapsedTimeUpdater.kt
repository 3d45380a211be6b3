package stopwatch

import kotlin.time.Duration

/** Shows the time run so far in the picker. */
internal class ElapsedTimeUpdater(
    private val fragment: StopwatchFragment,
) : suspend (Duration) -> Unit {

    override suspend fun invoke(elapsed: Duration) {
        fragment.binding.picker.setTime(elapsed)
    }
}
