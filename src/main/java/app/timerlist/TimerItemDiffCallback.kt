/*
 * Tells ListAdapter how to diff timers: rows match by id, and their contents match when every
 * listed field is equal. A timer that differs only in a field not compared here is not rebound.
 */
package app.timerlist

import androidx.recyclerview.widget.DiffUtil
import app.timer5.TimerModel

class TimerItemDiffCallback : DiffUtil.ItemCallback<TimerModel>() {
    override fun areItemsTheSame(oldItem: TimerModel, newItem: TimerModel): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TimerModel, newItem: TimerModel): Boolean =
        oldItem.state == newItem.state
                && oldItem.name == newItem.name
                && oldItem.elapsedTime == newItem.elapsedTime
                && oldItem.lastStartTime == newItem.lastStartTime
                && oldItem.length == newItem.length
                && oldItem.colorLabel == newItem.colorLabel
                && oldItem.extraLength == newItem.extraLength
                && oldItem.warmUpLength == newItem.warmUpLength
                && oldItem.cooldownLength == newItem.cooldownLength
                && oldItem.restLength == newItem.restLength
                && oldItem.rounds == newItem.rounds
                && oldItem.orderIndex == newItem.orderIndex
                && oldItem.progressAlerts == newItem.progressAlerts
                && oldItem.alarmSettings == newItem.alarmSettings

    /**
     * A non-null payload lets the default item animator update the same holder in place rather
     * than cross-fading a second copy.
     */
    override fun getChangePayload(oldItem: TimerModel, newItem: TimerModel): Any = Unit
}
