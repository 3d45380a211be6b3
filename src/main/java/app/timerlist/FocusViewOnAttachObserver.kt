package app.timerlist

import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Ties a popup to its anchor's screen: when the screen's lifecycle ends the popup is dismissed,
 * so no menu stays up over a view that is gone.
 */
class FocusViewOnAttachObserver(
    private val anchor: View,
    private val popupMenu: PopupMenu,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        popupMenu.dismiss()
        owner.lifecycle.removeObserver(this)
    }
}
