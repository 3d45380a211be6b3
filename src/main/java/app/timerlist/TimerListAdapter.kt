/*
 * Shows timers in a ListAdapter with one row type, building holders through the supplied factory
 * and binding each with its TimerModel. It owns the drag callback, which reads dragEnabled,
 * currentList, logger and onItemsMovedListener back from it to gate, log and report reorders.
 * Before a holder is reused, its recreateLifecycle is called.
 */
package app.timerlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.compat.EventLogger
import androidx.recyclerview.widget.ListAdapter
import app.timer5.TimerModel
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemView
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder

class TimerListAdapter(
    private val viewHolderFactory: TimerItemViewHolder.Factory,
    val logger: EventLogger,
    val onItemsMovedListener: (List<TimerModel>) -> Unit,
) : ListAdapter<TimerModel, RecyclerView.ViewHolder>(TimerItemDiffCallback()) {
    /**
     * Built with this adapter, so it always sees the live currentList and dragEnabled.
     */
    val itemTouchCallback = TimerDragCallback(this)

    /**
     * Checked on each long press; false blocks new drags but not one already underway.
     */
    var dragEnabled = true

    /**
     * The layout id doubles as the only view type.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_timer

    /**
     * The root view of item_timer must be a TimerItemView, otherwise this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = viewHolderFactory.create(
        checkNotNull(LayoutInflater.from(parent.context).inflate(R.layout.item_timer, parent, false)) as TimerItemView
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TimerItemViewHolder).bind(getItem(position))
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as TimerItemViewHolder).recreateLifecycle()
    }
}
