/*
 * Tells DiffUtil how lap rows compare: identity needs index, lap time and accumulated time to
 * match, and content uses full equality.
 */
package app.timer.laps

import androidx.recyclerview.widget.DiffUtil
import com.zenrolio.timerplus.ui.base.entity.stopwatch.ViewLapModel

class LapDiffCallback : DiffUtil.ItemCallback<ViewLapModel>() {

    override fun areContentsTheSame(
        oldItem: ViewLapModel,
        newItem: ViewLapModel
    ): Boolean {
        return (oldItem == newItem)
    }

    override fun areItemsTheSame(
        oldItem: ViewLapModel,
        newItem: ViewLapModel
    ): Boolean {
        // A lap whose time changed at the same index counts as a new item, so it is removed and
        // inserted rather than updated.
        return oldItem.index == newItem.index &&
            oldItem.lapTime == newItem.lapTime &&
            oldItem.accumulatedTime == newItem.accumulatedTime
    }
}
