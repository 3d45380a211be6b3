/*
 * Draws a divider drawable after each RecyclerView child, below it for vertical orientation and to
 * its right otherwise. getItemOffsets reserves the drawable's intrinsic height or width at each
 * child's trailing edge, and onDraw paints into that gap from each laid-out child's decorated
 * bounds. Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

public class ItemDivider(private val orientation: Int, private val drawable: Drawable) : RecyclerView.ItemDecoration() {

    /**
     * Scratch rect reused for every child, so drawing allocates nothing per frame.
     */
    private val bounds = Rect()

    public override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets this space.
            outRect.set(0, 0, 0, drawable.intrinsicHeight)
        } else {
            outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }

    public override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn until a layout manager is attached, which is also why the
        // requireNotNull in drawHorizontal holds.
        if (parent.layoutManager == null) {
            return
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent)
        } else {
            drawHorizontal(canvas, parent)
        }
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        with(canvas) {
            save()
            val start: Int
            val end: Int
            // With clipToPadding the divider spans only the padded content width and is clipped
            // out of the padding; otherwise it spans the full width.
            if (parent.clipToPadding) {
                start = parent.paddingLeft
                end = parent.width - parent.paddingRight
                clipRect(start, parent.paddingTop, end, parent.height - parent.paddingBottom)
            } else {
                start = 0
                end = parent.width
            }

            for (i in 0 until parent.childCount) {
                val view = parent.getChildAt(i)
                // These bounds include the reserved offset, so bounds.bottom 300 with
                // intrinsicHeight 2 draws from 298 to 300, shifted by translationY so it follows
                // an animating child.
                parent.getDecoratedBoundsWithMargins(view, bounds)
                val bottom = bounds.bottom + view.translationY.roundToInt()
                val top = bottom - drawable.intrinsicHeight
                drawable.setBounds(start, top, end, bottom)

                // The divider fades with its child, e.g. view.alpha 0.5 gives 127.5, rounded to
                // 128.
                drawable.alpha = (255 * view.alpha).roundToInt()
                drawable.draw(this)
            }
            restore()
        }
    }

    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        with(canvas) {
            save()
            val start: Int
            val end: Int
            if (parent.clipToPadding) {
                start = parent.paddingTop
                end = parent.height - parent.paddingBottom
                clipRect(parent.paddingLeft, start, parent.width - parent.paddingRight, end)
            } else {
                start = 0
                end = parent.height
            }

            for (i in 0 until parent.childCount) {
                val view = parent.getChildAt(i)
                // Same measurement as the vertical path, here through the layout manager.
                requireNotNull(parent.layoutManager).getDecoratedBoundsWithMargins(view, bounds)
                val right = bounds.right + view.translationX.roundToInt()
                val left = right - drawable.intrinsicWidth
                drawable.setBounds(left, start, right, end)

                drawable.alpha = (255 * view.alpha).roundToInt()
                drawable.draw(this)
            }
            restore()
        }
    }

    companion object
}
