/*
 * Wraps each editor action in an EditorActionEvent and asks the callback. Only a true result is
 * sent on the channel, and that same value is returned as consumed.
 */
package app.billing4

import android.view.KeyEvent
import android.widget.TextView
import kotlinx.coroutines.channels.ProducerScope

internal class EditorActionHandler(
    private val callback: (EditorActionEvent) -> Boolean,
    private val scope: ProducerScope<EditorActionEvent>,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Throws NullPointerException if the TextView is null.
        val action = EditorActionEvent(textView!!, actionId, event)
        return callback(action).also { consume ->
            if (consume) scope.trySend(action)
        }
    }
}
