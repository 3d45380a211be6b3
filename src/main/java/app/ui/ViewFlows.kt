package app.ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Whether the view has the focus, at each change, while collected. */
fun View.focusChanges(): Flow<Boolean> = callbackFlow {
    setOnFocusChangeListener { _, hasFocus -> trySend(hasFocus) }
    awaitClose { onFocusChangeListener = null }
}

/** Shows the dialog in [fragmentManager] under [tag]. */
fun DialogFragment.showDialog(fragmentManager: FragmentManager, tag: String?) {
    show(fragmentManager, tag)
}
