/*
 * Base RecyclerView adapter whose item count is read from a ListDiffer. Row updates reach this
 * adapter through AdapterListUpdateCallback, and a ListListener wrapping the adapter is registered
 * to hear each committed list change.
 */
package app.list.diff

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.timerlist.TimerItemDiffCallback

abstract class DiffRecyclerAdapter(
    diffCallback: TimerItemDiffCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val differ: ListDiffer

    init {
        val adapterCallback: ListUpdateCallback = AdapterListUpdateCallback(this)
        val config = AsyncDifferConfig.Builder(diffCallback).build()
        differ = ListDiffer(adapterCallback, config)
        val listener = ListListener(this)
        differ.listeners.add(listener)
    }

    override fun getItemCount(): Int {
        // Follows the differ's currentList, so the count is zero until the first submitList call.
        return differ.currentList.size
    }
}
