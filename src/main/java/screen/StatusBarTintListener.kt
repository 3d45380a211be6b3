package screen

import android.view.View
import android.view.ViewTreeObserver
import app.render.StatusBarTintController

/** After each layout of [view] the tint controller samples the content under the status bar again. */
internal class StatusBarTintListener(
    private val view: View,
    private val controller: StatusBarTintController?,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (view.isAttachedToWindow) controller?.onScrollChanged(null)
    }
}
