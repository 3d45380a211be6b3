/*
 * Re-filters the events history on every text change, passing the title, artist and album checkbox
 * states and the lowercased query to filterEvents. The before and after callbacks do nothing.
 */
package app.security

import android.text.Editable
import android.text.TextWatcher
import android.widget.CheckBox

class SearchTextWatcher(
    private val filter: EventsHistoryFragment,
    private val titleCheckBox: CheckBox,
    private val artistCheckBox: CheckBox,
    private val albumCheckBox: CheckBox,
): TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * The checkbox states are read anew on each keystroke, but toggling a checkbox alone does not
     * trigger a filter here.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        filter.filterEvents(
            titleCheckBox.isChecked,
            artistCheckBox.isChecked,
            albumCheckBox.isChecked,
            text?.toString()?.lowercase()
        )
    }

    override fun afterTextChanged(editable: Editable?) = Unit
}
