/*
 * Reports the screen size from the window manager's maximum window metrics, read again on each
 * access, rather than from the parent's stored metrics.
 */
package app.display

import android.content.Context

internal class MaxScreenSize(context: Context) : ScreenSize(context) {

    override val height: Int
        get() = windowManager.maximumWindowMetrics.bounds.height()

    override val width: Int
        get() = windowManager.maximumWindowMetrics.bounds.width()
}
