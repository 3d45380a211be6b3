/*
 * Handles SingleChoiceDialogFragment clicks. An item tap (which 0) vibrates, publishes the tapped
 * position as "BUNDLE_CHECKED_INDEX" under requestKey, and closes the dialog. Cancel only
 * vibrates.
 */
package app.fragments2

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class SingleChoiceClickListener(
    private val dialog: SingleChoiceDialogFragment,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        // 0: item selected, anything else: negative button
        when (which) {
            0 -> with(dialog) {
                hapticFeedback.vibrateBriefly()
                setFragmentResult(requestKey, bundleOf("BUNDLE_CHECKED_INDEX" to position))
                // A single-choice item tap does not close an AlertDialog by itself.
                dialogInterface!!.dismiss()
            }

            else -> with(dialog) {
                hapticFeedback.vibrateBriefly()
            }
        }
    }
}
