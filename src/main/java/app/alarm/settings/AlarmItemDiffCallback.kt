/*
 * Compares list items only by equality, so any item whose content changes counts as a new item
 * rather than an update.
 */
package app.alarm.settings

import androidx.recyclerview.widget.DiffUtil
import settings.list.ListItem

class AlarmItemDiffCallback<T : ListItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }
}
