/*
 * Shows the reset-changes confirmation in the edit fragment's child fragment manager, under a
 * request key distinct from the discard dialog's.
 */
package alarmsound

import app.fragments2.ConfirmDialogFragment
import com.zenrolio.timerplus.R

class ShowResetChangesDialog(
    private val fragment: TimerEditFragment
) {
    suspend fun run() {
        val d = fragment
        ConfirmDialogFragment.show(
            d.childFragmentManager,
            "KEY_REQUEST_RESET_CHANGES",
            d.getString(R.string.dialog_reset_changes_title),
            d.getString(R.string.dialog_reset_changes_text)
        )
    }
}
