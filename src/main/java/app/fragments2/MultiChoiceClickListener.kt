/*
 * Handles the two buttons of MultiChoiceDialogFragment. Cancel (which 0) only vibrates. OK
 * vibrates and publishes the checked positions under requestKey as "BUNDLE_CHECKED_LIST".
 */
package app.fragments2

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class MultiChoiceClickListener(
    private val dialog: MultiChoiceDialogFragment,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        // 0: negative button, anything else: positive button
        when (which) {
            0 -> with(dialog) {
                hapticFeedback.vibrateBriefly()
            }

            else -> with(dialog) {
                hapticFeedback.vibrateBriefly()
                val alertDialog = dialogInterface as AlertDialog
                val selectedItems = alertDialog.listView.checkedItemPositions
                // Reads the live check state from the list view, not the initial checkedItems
                // argument. For example, with 4 items and positions 0 and 2 ticked, the result is
                // [0, 2].
                val checkedIndices = items
                    .indices
                    .filter { index -> selectedItems[index] }
                setFragmentResult(requestKey, bundleOf("BUNDLE_CHECKED_LIST" to checkedIndices))
            }
        }
    }
}
