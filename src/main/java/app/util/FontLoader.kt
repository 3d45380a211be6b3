package app.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows the app's dialogs. */
object FontLoader {
    /**
     * Shows [dialog] under [tag], unless [fragmentManager] already holds a dialog under that tag or
     * has saved its state.
     */
    fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String?) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(tag) != null) return
        dialog.show(fragmentManager, tag)
    }
}
