/*
 * Stores each emitted lap on the stopwatch adapter and redraws that adapter's first row to show
 * it.
 */
package stopwatch

import model.Lap

internal class LapModelUpdater(
    private val fragment: StopwatchFragment,
) : suspend (Lap) -> Unit {

    override suspend fun invoke(lapModel: Lap) {
        fragment.stopwatchAdapter.currentLap = lapModel
        fragment.stopwatchAdapter.notifyItemChanged(0)
    }
}
