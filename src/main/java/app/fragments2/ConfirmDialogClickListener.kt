package app.fragments2

import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.setFragmentResult

class ConfirmDialogClickListener(
    private val dialog: ConfirmDialogFragment,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        // 0: positive button, anything else: negative button
        when (which) {
            // Only the positive button sets the fragment result under requestKey (an empty bundle);
            // cancel only vibrates.
            0 -> with(dialog) {
                hapticFeedback.vibrateBriefly()
                setFragmentResult(requestKey, Bundle.EMPTY)
            }

            else -> with(dialog) {
                hapticFeedback.vibrateBriefly()
            }
        }
    }
}
