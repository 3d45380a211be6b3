package app.fragments2

import android.content.DialogInterface
import android.os.Bundle
import androidx.datastore.preferences.protobuf.l0_2

class ConfirmDialogClickListener(
    private val dialog: ConfirmDialogFragment,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        // 0: positive button, anything else: negative button
        when (which) {
            // Only the positive button passes requestKey and an empty bundle to l0_2.I; cancel
            // only vibrates.
            0 -> with(dialog) {
                hapticFeedback.vibrateBriefly()
                l0_2.I(Bundle.EMPTY, this, requestKey)
            }

            else -> with(dialog) {
                hapticFeedback.vibrateBriefly()
            }
        }
    }
}
