/*
 * Maps each emitted lap list to view models with whole-millisecond times, hands it to the laps
 * adapter and scrolls the list back to the top.
 */
package stopwatch

import com.zenrolio.timerplus.ui.base.entity.stopwatch.ViewLapModel
import model.Lap

internal class LapListUpdater(
    private val fragment: StopwatchFragment,
) : suspend (List<Lap>) -> Unit {

    override suspend fun invoke(laps: List<Lap>) {
        val lapsList = laps.map {
            ViewLapModel(
                it.number,
                it.lapTime.inWholeMilliseconds,
                it.totalTime.inWholeMilliseconds,
            )
        }

        fragment.lapsAdapter.submitList(lapsList)
        // Position 0 is the header of the combined list built in ViewSetup, so this reveals the
        // newest laps at the top.
        fragment.binding.lapList.smoothScrollToPosition(0)
    }
}
