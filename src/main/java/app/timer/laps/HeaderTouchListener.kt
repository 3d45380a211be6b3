/*
 * Keeps list items under the sticky header from getting touches, using the decoration's cached
 * header view to find its bottom edge.
 */
package app.timer.laps

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Intercepts touches that go down on the sticky header.
 */
class HeaderTouchListener(
    val decoration: StickyHeaderDecoration
) : RecyclerView.SimpleOnItemTouchListener() {

    override fun onInterceptTouchEvent(
        recyclerView: RecyclerView,
        motionEvent: MotionEvent
    ): Boolean {
        if (motionEvent.action == 0) {
            val y = motionEvent.y
            val header = decoration.activeHeader
            // Without a cached header the bound is 0, so only a y of 0 or less is intercepted.
            val rootBottom = header?.holder?.itemView?.bottom ?: 0
            if (y <= rootBottom) {
                return true
            }
        }
        return false
    }
}
