package wrappers

import android.view.View

/**
 * An in-house banner as the container holds it: its view, which follows the container's theme.
 */
interface BannerAdWrapper {
    val view: View

    fun setDarkTheme(darkTheme: Boolean)
}
