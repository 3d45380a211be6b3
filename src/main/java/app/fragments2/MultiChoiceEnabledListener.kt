/*
 * Runs on each item tap of a MultiChoiceDialogFragment created with requireSelection. It vibrates
 * and enables the OK button only while at least one item is checked.
 */
package app.fragments2

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.util.valueIterator

class MultiChoiceEnabledListener(private val dialog: MultiChoiceDialogFragment) : DialogInterface.OnMultiChoiceClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int, isChecked: Boolean) {
        with(dialog) {
            hapticFeedback.vibrateBriefly()
            val alertDialog = dialogInterface as AlertDialog
            val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // The tap being handled is already reflected here, so unticking the last item (for
            // example going from {1} to {}) disables OK. Values are scanned because entries can
            // remain stored as false.
            val selectedItems = alertDialog.listView.checkedItemPositions
            // Positive button is enabled only while at least one item is checked
            positiveButton.isEnabled = selectedItems.valueIterator().asSequence().any { isSelected -> isSelected }
        }
    }
}
