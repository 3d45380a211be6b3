/*
 * Shows a confirm-or-cancel dialog whose message and positive-button label come from fragment
 * arguments. The companion show fills those arguments and hands the fragment to
 * FontLoader.showDialog. Each button gets a ConfirmDialogClickListener: 0 for the positive button
 * and 1 for cancel. That listener reads hapticFeedback and requestKey back from this fragment, so
 * those two members are internal rather than private.
 */
package app.fragments2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.compat.HapticFeedback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zenrolio.android.ktx.fragment.argument
import javax.inject.Inject
import app.util.FontLoader

class ConfirmDialogFragment : InjectableFragmentOne() {

    @Inject
    internal lateinit var hapticFeedback: HapticFeedback

    private var message: String by argument(this)
    private var action: String by argument(this)
    internal var requestKey: String by argument(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cancel's listener only vibrates, but the dialog still closes, because an AlertDialog
        // button press dismisses the dialog by itself.
        return MaterialAlertDialogBuilder(requireContext(), 2132083048)
            .setMessage(message)
            .setPositiveButton(action, ConfirmDialogClickListener(this, 0))
            .setNegativeButton(android.R.string.cancel, ConfirmDialogClickListener(this, 1))
            .create()
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            requestKey: String,
            message: String,
            action: String,
        ) {
            val dialog = ConfirmDialogFragment().apply {
                this.message = message
                this.action = action
                this.requestKey = requestKey
            }
            FontLoader.showDialog(dialog, fragmentManager, ConfirmDialogFragment::class.simpleName)
        }
    }
}
