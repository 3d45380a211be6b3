/*
 * Lets the user reorder timers by long-press dragging up or down; swiping is off. Each move
 * reorders the adapter's list right away, and when the drag ends the final order goes once to the
 * adapter's onItemsMovedListener. While held, the item carries a view tag and springs its Z
 * translation up to elevationPx, then springs back to zero on release. isDragging makes the drag
 * event get logged on the first move of each drag only.
 */
package app.timerlist

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.animation.getViewSpring
import app.util.MiscUtils
import com.zenrolio.timerplus.R

class TimerDragCallback(
    private val adapter: TimerListAdapter,
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.DOWN or ItemTouchHelper.UP, 0) {
    private var isDragging = false
    private val elevationPx = MiscUtils.dipToPixels(8, 1)

    /**
     * A drag can start only while the adapter allows it and there are at least two timers, since a
     * single row has nothing to swap with.
     */
    override fun isLongPressDragEnabled() = adapter.dragEnabled && adapter.currentList.size > 1

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition

        // A holder that is being removed or is not yet bound reports NO_POSITION; returning false
        // refuses the move instead of indexing the list with -1.
        if (fromPosition == RecyclerView.NO_POSITION || toPosition == RecyclerView.NO_POSITION) {
            return false
        }
        if (!isDragging) {
            isDragging = true
            adapter.logger.logEvent("ListItemTimerLongDrag")
        }
        adapter.apply {
            // currentList is read-only, so a copy is reordered: moving from 1 to 3 in [A,B,C,D]
            // removes B to give [A,C,D], then inserts it at 3 to give [A,C,D,B].
            submitList(currentList.toMutableList().apply { add(toPosition, removeAt(fromPosition)) })
            notifyItemMoved(fromPosition, toPosition)
        }

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Removes the tag that marks the item as being dragged
        viewHolder.itemView.setTag(R.id.hidden_dragging_offsets_list_item_view_tag, null)
        // Reporting only here hands the listener one final order per drag instead of one per step.
        adapter.onItemsMovedListener(adapter.currentList)
        isDragging = false

        viewHolder.itemView.getViewSpring(DynamicAnimation.TRANSLATION_Z).animateToFinalPosition(0f)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Marks the item as being dragged
            viewHolder.itemView.setTag(R.id.hidden_dragging_offsets_list_item_view_tag, Unit)
            viewHolder.itemView.getViewSpring(DynamicAnimation.TRANSLATION_Z)
                .animateToFinalPosition(elevationPx.toFloat())
        }
    }
}
