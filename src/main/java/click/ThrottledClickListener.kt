package click

import android.os.SystemClock
import android.view.View

/** Passes a click on to [listener] unless the last one came less than [intervalMillis] ago. */
class ThrottledClickListener(
    private val listener: View.OnClickListener,
    private val intervalMillis: Long,
) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < intervalMillis) return
        lastClick = now
        listener.onClick(view)
    }
}
