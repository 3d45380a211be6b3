/*
 * Shows the alarm sound settings in a RecyclerView. The class of each list item picks one of five
 * view types, onCreateViewHolder builds an empty view of that type, and onBindViewHolder fills it
 * from the item and routes its click to the item's callback. New lists are diffed by
 * AlarmItemDiffCallback, and rows keep stable ids from each item's itemId, so those ids must be
 * unique within one list.
 */
package app.ringtone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Space
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.alarm.settings.AlarmItemDiffCallback
import app.util.MiscUtils
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.preference.SummaryPreferenceItem
import com.zenrolio.timerplus.commons.ui.widgets.preference.SwitchPreferenceItem
import settings.list.AddRingtone
import settings.list.DividerItem
import settings.list.ListItem
import settings.list.Summary
import settings.list.Switch
import settings.list.Volume

/**
 * The alarm sound screen's settings rows (switches, summaries, the volume row, the add-a-file row
 * and the gaps between groups), rebuilt by SettingsListBuilder on every change.
 */
class PreferenceListState : ListAdapter<ListItem, PreferenceListState.Holder>(AlarmItemDiffCallback()) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    init {
        /**
         * RecyclerView rejects this call once an observer is registered, so it has to happen here
         * in init, before the adapter is attached.
         */
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long = getItem(position).itemId.toLong()

    /**
     * An item of any class not listed, DividerItem among them, becomes a divider: an 8 dp gap that
     * binds nothing.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Switch -> TYPE_SWITCH
        is Summary -> TYPE_SUMMARY
        is Volume -> TYPE_VOLUME
        is AddRingtone -> TYPE_ADD
        else -> TYPE_DIVIDER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val view = when (viewType) {
            TYPE_SWITCH -> SwitchPreferenceItem(context)
            TYPE_SUMMARY -> SummaryPreferenceItem(context)
            TYPE_VOLUME -> LayoutInflater.from(context).inflate(R.layout.view_alarm_volume, parent, false)
            TYPE_ADD -> LayoutInflater.from(context).inflate(R.layout.item_add_ringtone, parent, false)
            else -> Space(context).apply { minimumHeight = MiscUtils.dipToPixels(8, 1) }
        }
        // Views built in code may have no layout params and then get full width with wrapped
        // height. Inflated views keep the params that inflate gave them from parent.
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        // Listeners are set again on every bind, so a recycled view calls the current item's
        // callback, not the one it showed before.
        when (val item = getItem(position)) {
            is Switch -> (view as SwitchPreferenceItem).apply {
                title = item.title
                // A missing summary is shown as an empty string.
                summary = item.summary.orEmpty()
                setChecked(item.checked)
                isEnabled = item.enabled
                setOnClickListener { item.onCheckedChangeListener(isChecked()) }
            }
            is Summary -> (view as SummaryPreferenceItem).apply {
                title = item.title
                summary = item.summary
                isEnabled = item.enabled
                setOnClickListener { item.onClickListener() }
            }
            is AddRingtone -> view.apply {
                isEnabled = item.enabled
                setOnClickListener { item.onClickListener() }
            }
            is Volume -> view.isEnabled = item.enabled
            else -> Unit
        }
    }

    private companion object {
        /**
         * These codes only need to differ from each other. TYPE_DIVIDER also serves as the
         * fallback for unknown items.
         */
        const val TYPE_DIVIDER = 0
        const val TYPE_SWITCH = 1
        const val TYPE_SUMMARY = 2
        const val TYPE_VOLUME = 3
        const val TYPE_ADD = 4
    }
}
