package common

import android.view.View

/**
 * Forwards a click on one view (a banner body or its button) to the banner's shared listener.
 */
class ForwardingClickListener(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) {
        listener.onClick(v)
    }
}
