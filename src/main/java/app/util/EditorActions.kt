package app.util

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The keyboard's done action on this field, while collected; other actions are left to the field. */
fun TextView.editorActions(): Flow<Int> = callbackFlow {
    setOnEditorActionListener { _, actionId, _ ->
        val handled = actionId == EditorInfo.IME_ACTION_DONE
        if (handled) trySend(actionId)
        handled
    }
    awaitClose { setOnEditorActionListener(null) }
}
