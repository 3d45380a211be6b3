/*
 * Reads the display's real pixel size once, at construction, and serves it through height and
 * width getters that subclasses may override.
 */
package app.display

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.getSystemService

internal open class ScreenSize(private val context: Context) {

    /**
     * checkNotNull throws IllegalStateException here if the service cannot be retrieved.
     */
    protected val windowManager: WindowManager =
        checkNotNull(context.getSystemService<WindowManager>()) { "The service WindowManager could not be retrieved." }

    private val metrics: DisplayMetrics = DisplayMetrics().also(windowManager.defaultDisplay::getRealMetrics)

    open val height: Int
        get() = metrics.heightPixels

    open val width: Int
        get() = metrics.widthPixels
}
