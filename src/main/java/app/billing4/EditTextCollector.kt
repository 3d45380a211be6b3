package app.billing4

import android.text.Editable
import android.widget.EditText
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the current editable text of this EditText.
 */
internal suspend fun EditText.EditTextCollector(
    collector: FlowCollector<Editable>
) {
    // Emits one value and returns; later edits are never emitted.
    collector.emit(editableText)
}
