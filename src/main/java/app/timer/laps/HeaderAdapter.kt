/*
 * Supplies a single static header row to a RecyclerView. The resource id it inflates also serves
 * as the row's view type.
 */
package app.timer.laps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HeaderAdapter : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Int = 2131624058

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        // Static layout; nothing to bind.
    }

    /**
     * viewType is ignored and the same layout is always inflated; the parent supplies layout
     * params without the view being attached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131624058, parent, false)
        return HeaderViewHolder(view)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
