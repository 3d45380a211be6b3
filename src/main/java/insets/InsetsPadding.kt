package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Which system bars' insets [applyInsetsPadding] adds to a view's padding. */
class InsetsPaddingSides {
    var statusBar = false
    var navBar = false

    /** The status bar's side, as the paywall names it. */
    var top: Boolean
        get() = statusBar
        set(value) { statusBar = value }

    /** The navigation bar's side, as the paywall names it. */
    var bottom: Boolean
        get() = navBar
        set(value) { navBar = value }
}

/**
 * Pads this view by the insets of the bars [sides] names, on top of the padding it had in its
 * layout.
 */
fun View.applyInsetsPadding(sides: InsetsPaddingSides.() -> Unit) {
    val config = InsetsPaddingSides().apply(sides)
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val status = if (config.statusBar) windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()) else null
        val nav = if (config.navBar) windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()) else null
        view.setPadding(
            left + (nav?.left ?: 0),
            top + (status?.top ?: 0),
            right + (nav?.right ?: 0),
            bottom + (nav?.bottom ?: 0)
        )
        windowInsets
    }
}
