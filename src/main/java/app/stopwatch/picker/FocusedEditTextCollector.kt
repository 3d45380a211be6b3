/*
 * Forwards each edited text to the upstream collector only while the fragment's time input lacks
 * focus, and drops values emitted while it has focus.
 */
package app.stopwatch.picker

import android.text.Editable
import qa.k_2

class FocusedEditTextCollector(
    val upstream: k_2<Editable>,
    timePickerDialogFragment: TimePickerDialogFragment
) : k_2<Editable> {
    val fragment = timePickerDialogFragment

    override suspend fun emit(value: Editable) {
        if (!fragment.binding.timeInput.isFocused) {
            upstream.emit(value)
        }
    }
}
