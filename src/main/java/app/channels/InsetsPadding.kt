package app.channels

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.insets.InitialPadding
import app.insets.WindowInsetsListener

/**
 * Hands every window-insets pass of [view] to [callback] together with the padding the view had
 * before any insets, then asks for a pass.
 */
fun applyInsetsPadding(view: View, callback: (View, WindowInsetsCompat, InitialPadding) -> Unit) {
    val initialPadding = InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
    view.setOnApplyWindowInsetsListener(WindowInsetsListener(callback, initialPadding))
    ViewCompat.requestApplyInsets(view)
}
