package app.insets

import X.L0
import android.view.View
import android.view.WindowInsets

class WindowInsetsListener(
    val callback: (View, L0, InitialPadding) -> Unit,
    val listener: InitialPadding
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val inset = L0.g(null, insets)
        callback(view, inset, listener)
        return insets
    }
}
