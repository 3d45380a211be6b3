/*
 * Reacts to one of three filter check boxes by calling the fragment's filterEvents with all three
 * box states. The mode picks which argument slot the toggled box fills, and mode 2 also clears the
 * other two boxes first.
 */
package app.security

import android.widget.CheckBox
import android.widget.CompoundButton

class CheckedChangeListener(
    private val fragment: EventsHistoryFragment,
    private val firstBox: CheckBox,
    private val secondBox: CheckBox,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Builds the mode-2 listener, used for the box that clears the other two.
     */
    constructor(firstBox: CheckBox, secondBox: CheckBox, fragment: EventsHistoryFragment) :
        this(fragment, firstBox, secondBox, 2)

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> fragment.filterEvents(isChecked, firstBox.isChecked, secondBox.isChecked, null)

            1 -> fragment.filterEvents(firstBox.isChecked, secondBox.isChecked, isChecked, null)

            else -> {
                // In EventsHistoryFragment these boxes have their own listeners, so unchecking one
                // that was checked runs filterEvents again before the call below.
                firstBox.isChecked = false
                secondBox.isChecked = false
                fragment.filterEvents(firstBox.isChecked, isChecked, secondBox.isChecked, null)
            }
        }
    }
}
