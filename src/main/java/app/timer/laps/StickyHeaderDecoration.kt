/*
 * Draws a copy of the list's first adapter item pinned over the top of a RecyclerView, and lets
 * that header swallow touches that land on it. onDrawOver finds the child under the top padding,
 * builds or reuses a measured holder for position 0, and draws it either just below the padding or
 * shifted up. The built holder is cached in activeHeader. Layout changes clear it so it is rebuilt
 * on the next draw, and HeaderTouchListener reads it to learn where the header ends.
 */
package app.timer.laps

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(parent: RecyclerView) : RecyclerView.ItemDecoration() {

    /**
     * Cached header holder with the position it was bound for. Null forces onDrawOver to create
     * and bind a fresh one.
     */
    var activeHeader: StickyHeader? = null

    /**
     * The observer is registered only if an adapter is already set when the decoration is built;
     * an adapter set later is not observed here.
     */
    init {
        val adapter = parent.adapter
        if (adapter != null) {
            adapter.registerAdapterDataObserver(ResetOnChangeObserver(this))
        }
        parent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            activeHeader = null
        }
        parent.addOnItemTouchListener(HeaderTouchListener(this))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDrawOver(
        canvas: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.onDrawOver(canvas, parent, state)
        val findChildViewUnder = parent.findChildViewUnder(
            parent.paddingLeft.toFloat(),
            parent.paddingTop.toFloat()
        ) ?: return
        var position = parent.getChildAdapterPosition(findChildViewUnder)
        // The top child has no adapter position, so no header is drawn this frame.
        if (position == -1) {
            return
        }
        val headerView: View? = if (parent.adapter != null) {
            // Walk back to the nearest header position; only the first item is a header.
            while (position != 0) {
                if (--position < 0) {
                    position = -1
                    break
                }
            }
            if (position != -1) {
                val adapter = parent.adapter
                if (adapter != null) {
                    val itemViewType = adapter.getItemViewType(position)
                    val header = activeHeader
                    // Reuse requires both the cached position and the view type to match, which
                    // avoids a create-and-bind on every frame.
                    if (header != null && header.position == position &&
                        header.holder.itemViewType == itemViewType
                    ) {
                        activeHeader?.holder?.itemView
                    } else {
                        // This holder never becomes a child of the RecyclerView, so it must be
                        // bound, measured and laid out by hand before it can draw.
                        val holder = parent.adapter?.createViewHolder(parent, itemViewType)
                        if (holder != null) {
                            val bindAdapter = parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
                            bindAdapter?.onBindViewHolder(holder, position)
                            val child = holder.itemView
                            // The specs start from the parent's full width and height;
                            // getChildMeasureSpec then removes horizontal and vertical padding and
                            // applies the child's layout params.
                            val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.width, 1073741824)
                            val makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(parent.height, 0)
                            val paddingLeft = parent.paddingLeft
                            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                                makeMeasureSpec,
                                parent.paddingRight + paddingLeft,
                                child.layoutParams.width
                            )
                            val paddingTop = parent.paddingTop
                            child.measure(
                                childWidthSpec,
                                ViewGroup.getChildMeasureSpec(
                                    makeMeasureSpec2,
                                    parent.paddingBottom + paddingTop,
                                    child.layoutParams.height
                                )
                            )
                            // Laid out at the origin, so headerView.bottom later equals its
                            // measured height.
                            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                            activeHeader = StickyHeader(position, holder)
                        }
                        holder?.itemView
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        if (headerView != null) {
            // This is the y line the header's bottom edge covers. For example, padding 16 and
            // header height 48 give 64.
            val top = parent.paddingTop + headerView.bottom
            var contactView: View? = null
            // Picks the child whose decorated bounds straddle that line. If several do, the last
            // one in child order wins.
            for (i in 0 until parent.childCount) {
                val childAt = parent.getChildAt(i)
                val bounds = Rect()
                parent.getDecoratedBoundsWithMargins(childAt, bounds)
                if (bounds.bottom > top && bounds.top <= top) {
                    contactView = childAt
                }
            }
            // If no child crosses the line, nothing is drawn this frame.
            if (contactView != null) {
                if (parent.getChildAdapterPosition(contactView) == 0) {
                    // The next header pushes the current one up.
                    val paddingTop = parent.paddingTop
                    canvas.save()
                    canvas.clipRect(0, paddingTop, canvas.width, headerView.height + paddingTop)
                    // Shifts the header so its bottom meets item 0's top. With a contact top of 30
                    // and a header height of 48, it is drawn 18 px higher, clipped to the band
                    // below the padding.
                    canvas.translate(0.0f, (contactView.top - headerView.height).toFloat())
                    headerView.draw(canvas)
                    canvas.restore()
                    return
                }
                val paddingTop = parent.paddingTop
                canvas.save()
                // Otherwise the header stays fixed just below the top padding.
                canvas.translate(0.0f, paddingTop.toFloat())
                headerView.draw(canvas)
                canvas.restore()
                return
            }
        }
    }

    class StickyHeader(val position: Int, val holder: RecyclerView.ViewHolder)
}
