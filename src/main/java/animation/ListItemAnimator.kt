package animation

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * The timer list's item animator: rows that only change their content are redrawn in place
 * (no cross-fade), so the ticking time does not flicker; adds, moves and removals animate.
 */
class ListItemAnimator : DefaultItemAnimator() {
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) = true
}
