/*
 * Applies window insets to a view as padding, in one of two modes picked by `kind`. Any other
 * `kind` does nothing.
 */
package com.zenrolio.timerplus.ui.main

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.insets.InitialPadding

internal class InsetsPaddingHandler(
    private val kind: Int,
) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        when (kind) {
            0 -> {
                // Mode 0 expects `p1` and `p2` to be a View and insets, or a cast throws. Left and
                // right padding add the cutout to the bars, for example 0 + 80 gives 80. The top
                // padding stays as it was, and the bottom padding uses the bars only.
                val view = p1 as View
                val windowInsets = p2 as WindowInsetsCompat
                val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val displayCutout = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
                view.setPadding(
                    systemBars.left + displayCutout.left,
                    view.paddingTop,
                    systemBars.right + displayCutout.right,
                    systemBars.bottom,
                )
            }

            1 -> {
                // Mode 1 adds the bottom bar inset to the saved initial bottom padding in `p3`,
                // for example 48 + 16 = 64. This keeps the view's own spacing instead of letting
                // it grow on each pass.
                val bottomInset = (p2 as WindowInsetsCompat).getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                (p1 as View).setPadding(
                    p1.paddingLeft,
                    p1.paddingTop,
                    p1.paddingRight,
                    bottomInset + (p3 as InitialPadding).bottom,
                )
            }

            else -> {}
        }
    }
}
