/*
 * Decides what back does on the timer edit screen, checked in order: pop an open child fragment,
 * else confirm before discarding unsaved changes, else hand back to the activity.
 */
package alarmsound

import app.fragments2.ConfirmDialogFragment
import com.zenrolio.timerplus.R

import androidx.activity.OnBackPressedCallback

class DiscardChangesBackCallback(
    val fragment: TimerEditFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val d = fragment
        when {
            d.childFragmentManager.backStackEntryCount != 0 -> {
                d.childFragmentManager.popBackStack()
            }
            // The callback stays enabled here, so each back press while changes are unsaved shows
            // the dialog again.
            d.viewModel.discardChangesVisible.value -> {
                ConfirmDialogFragment.show(
                    d.childFragmentManager,
                    "KEY_REQUEST_DISCARD_CHANGES",
                    d.getString(R.string.dialog_discard_changes_title),
                    d.getString(R.string.dialog_discard_changes_text))
            }
            else -> {
                // Disable this callback so the activity handles back itself
                isEnabled = false
                d.activity?.onBackPressed()
            }
        }
    }
}
