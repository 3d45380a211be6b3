/*
 * Draws a divider drawable under the visible children of a RecyclerView. getItemOffsets reserves
 * the divider's intrinsic height below every item, and onDraw paints into that space. The painted
 * divider follows each child's vertical translation and alpha. The drawable is loaded once, at
 * construction.
 */
package analytics.events

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrolio.timerplus.R
import kotlin.math.roundToInt

class TimerListDivider(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Construction fails with an error if the drawable cannot be loaded, so the later calls need
     * no null checks.
     */
    private val divider = ContextCompat.getDrawable(context, R.drawable.timer_divider)
        ?: error("Required value was null.")

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            // The cast throws if the list uses any other layout manager.
            val layoutManager = parent.layoutManager as LinearLayoutManager

            // With a 1000 px list and 200 px rows, 1000 / 200 = 5, so once the adapter holds 5 or
            // more items the last visible child gets no divider.
            if (parent.height.toFloat() / view.height <= layoutManager.itemCount &&
                i == parent.childCount - 1
            ) {
                // Don't draw divider after last item when the items fill the list.
                continue
            }

            val params = view.layoutParams as RecyclerView.LayoutParams
            // roundToInt throws on NaN, so a NaN translation counts as 0.
            val translationY = if (view.translationY.isNaN()) {
                0
            } else {
                view.translationY.roundToInt()
            }

            val top = view.bottom + params.bottomMargin + translationY
            val bottom = top + divider.intrinsicHeight

            // Children carrying this tag get no divider painted, though their space is still
            // reserved.
            if (view.getTag(R.id.hidden_dragging_offsets_list_item_view_tag) == null) {
                // Child alpha 0..1 maps to drawable alpha 0..255; for example, 0.5 becomes 127.
                divider.alpha = (255 * view.alpha).toInt()
                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
