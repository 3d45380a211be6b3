package app.ringtone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.l0_2
import app.alarm.settings.AlarmItemDiffCallback
import app.stopwatch.picker.ClickHandler
import sequences.ViewSequences
import settings.list.RingtoneItem
import settings.list.RingtoneViewHolder
import util.ThemeAttributes

class RingtoneAdapter : l0_2<RingtoneItem, RingtoneViewHolder>(AlarmItemDiffCallback()) {

    init {
        // Stable ids let RecyclerView keep row views and animations across list updates.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        val item = i.f.get(position) as RingtoneItem
        // The id is the sound's hashCode. Items with equal sounds, or colliding hashes, share an
        // id.
        return item.sound.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return 2131624173
    }

    override fun onBindViewHolder(holder: RingtoneViewHolder, position: Int) {
        val item = i.f.get(position) as RingtoneItem
        val binding = holder.binding
        binding.root.setEnabled(item.enabled)
        // The enabled state is pushed to every descendant, not just the root, so disabled rows
        // disable their children too.
        val viewSequences = ViewSequences.iterator(ThemeAttributes.descendants(binding.root).source)
        while (viewSequences.hasNext()) {
            val childView = viewSequences.next() as View
            childView.setEnabled(item.enabled)
        }
        binding.titleView.setText(item.name)
        // INVISIBLE rather than GONE keeps the space reserved, so rows do not shift when the
        // marker toggles.
        binding.check.setVisibility(if (!item.selected) View.INVISIBLE else View.VISIBLE)
        binding.equalizer.setVisibility(if (!item.playing) View.INVISIBLE else View.VISIBLE)
        // The listener is rebuilt on each bind so it always refers to the currently bound item.
        binding.root.setOnClickListener(ClickHandler(item, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RingtoneViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(2131624173, parent, false)
            ?: throw IllegalStateException("Required value was null.")
        return RingtoneViewHolder(view)
    }
}
