package ui

import android.view.View

/**
 * Passes a view's click on to [listener].
 */
class ClickListenerWrapper(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onClick(v)
    }
}
