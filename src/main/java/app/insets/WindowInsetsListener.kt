/*
 * Adapts the platform insets callback into one that takes WindowInsetsCompat plus the stored
 * InitialPadding, forwards each dispatch to the callback, and returns the original insets
 * unconsumed.
 */
package app.insets

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat

class WindowInsetsListener(
    val callback: (View, WindowInsetsCompat, InitialPadding) -> Unit,
    val listener: InitialPadding
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val inset = WindowInsetsCompat.toWindowInsetsCompat(insets)
        callback(view, inset, listener)
        return insets
    }
}
