/*
 * Forwards touches that land outside the dialog's content view to the dialog itself, rewritten so
 * the dialog sees them as touches outside its window.
 */
package app.stopwatch.picker

import android.app.Dialog
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.view.ViewCompat

class DialogTouchOutsideListener(
    val dialog: Dialog,
    insets: Rect
) : View.OnTouchListener {

    /**
     * Only the left and top insets are kept; they shift the content rectangle, whose size stays
     * the content view's width and height.
     */
    val insetLeft = insets.left
    val insetTop = insets.top

    val lazyOffset = lazy { ViewConfiguration.get(dialog.context).scaledWindowTouchSlop }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // For a content view at left 0 with width 300 and insetLeft 16, the hit area spans x 16 to
        // 316.
        val contentRect = ViewCompat.requireViewById<View>(view, android.R.id.content).run {
            val rectLeft = left + insetLeft
            val rectRight = width + rectLeft
            val rectTop = top + insetTop
            val rectBottom = height + rectTop
            RectF(
                rectLeft.toFloat(),
                rectTop.toFloat(),
                rectRight.toFloat(),
                rectBottom.toFloat()
            )
        }

        // Touches inside return false, so the view handles them normally.
        if (contentRect.contains(event.x, event.y)) {
            return false
        }

        // A copy is edited so the caller's event stays unchanged.
        val newEvent = MotionEvent.obtain(event)
        if (event.action == MotionEvent.ACTION_UP) {
            newEvent.action = MotionEvent.ACTION_OUTSIDE
        }

        // Older platforms: report the touch as a DOWN placed outside the window bounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            newEvent.action = MotionEvent.ACTION_DOWN
            val offsetC = (lazyOffset.value as Number).toInt()
            newEvent.setLocation((-offsetC - 1).toFloat(), (-offsetC - 1).toFloat())
        }

        view.performClick()

        return dialog.onTouchEvent(newEvent)
    }
}
