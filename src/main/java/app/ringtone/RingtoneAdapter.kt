/*
 * Displays ringtone rows in a RecyclerView and diffs new lists with AlarmItemDiffCallback. Each
 * row's stable id comes from the hash of the item's sound. Binding copies the enabled, selected
 * and playing state onto the row and sends taps back to the item's own listener.
 */
package app.ringtone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants
import androidx.recyclerview.widget.ListAdapter
import app.alarm.settings.AlarmItemDiffCallback
import settings.list.Ringtone as RingtoneItem
import settings.list.RingtoneViewHolder

internal class RingtoneAdapter : ListAdapter<RingtoneItem, RingtoneViewHolder>(AlarmItemDiffCallback()) {

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // The id stays the same across list updates for the same sound, but two items whose sounds
        // hash alike share an id.
        return item.sound.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every row uses one view type; onCreateViewHolder inflates the layout with this same id.
        return 2131624173
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.root.setEnabled(item.enabled)
        // Every descendant is disabled too, so child views with their own touch handling follow
        // the row's enabled state.
        for (childView in binding.rootView.descendants) {
            childView.setEnabled(item.enabled)
        }
        binding.ringtoneName.setText(item.name)
        // INVISIBLE keeps the indicator's space reserved, so the row layout does not shift when
        // selection or playback toggles.
        binding.check.setVisibility(if (!item.isSelected) View.INVISIBLE else View.VISIBLE)
        binding.equalizer.setVisibility(if (!item.isPlaying) View.INVISIBLE else View.VISIBLE)
        // A new listener on each bind captures this item, so a recycled holder always reports the
        // item it currently shows.
        binding.root.setOnClickListener { item.onClickListener(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(2131624173, parent, false)
            ?: throw IllegalStateException("Required value was null.")
        return RingtoneViewHolder(view)
    }
}
