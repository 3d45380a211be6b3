package app.alarm.settings

import androidx.recyclerview.widget.DiffUtil
import settings.list.ListItem

class AlarmItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    /**
     * Identity is full equality, so any edited field is treated as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}
