/*
 * Reacts to an edit of the fragment's time input by adjusting its selection, and sometimes its
 * text, so that a two-digit entry stays at or below 59.
 */
package app.stopwatch.picker

import android.text.Editable

class TimeInputFormatter(timePickerDialogFragment: TimePickerDialogFragment){
    val fragment = timePickerDialogFragment

    fun format(text: Editable) {
        // toInt throws NumberFormatException if the text is empty or is not a plain integer.
        val value = text.toString().toInt()
        when {
            // A single digit above 5, such as 7, cannot start a value up to 59, so it is selected
            // for the next keystroke to replace.
            text.length == 1 && value > 5 -> {
                fragment.binding.timeInput.apply {
                    setSelection(0, 1)
                }
            }
            text.length == 2 -> {
                if (value > 59) {
                    // An out-of-range two-digit value keeps only its last digit.
                    fragment.binding.timeInput.apply {
                        // Here 1.coerceAtMost(2) is 1, so the range is 1 to 2; for example "75"
                        // becomes "5".
                        setText(text.subSequence(text.length - 1.coerceAtMost(text.length), text.length))
                        setSelection(0, 1)
                    }
                } else {
                    fragment.binding.timeInput.setSelection(0, 2)
                }
            }
        }
    }
}
