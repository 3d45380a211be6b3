/*
 * Shows a message dialog that cannot be cancelled and has two buttons, each reporting a Boolean
 * answer through MessageDialogClickListener. The companion show always uses the request key
 * "KEY_ALARMS_PERMISSION", so callers must listen on that key. The listener reads requestKey and
 * hapticFeedback back from this fragment.
 */
package app.fragments2

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.compat.HapticFeedback
import com.zenrolio.android.ktx.fragment.argument
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import app.util.FontLoader

class MessageDialogFragment : InjectableFragmentThree() {

    @Inject
    internal lateinit var hapticFeedback: HapticFeedback

    private var message: String by argument(this)
    internal var requestKey: String by argument(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Cancelability is turned off on both the fragment and the builder, so back presses and
        // outside touches do not close the dialog and a result arrives only from a button.
        setCancelable(false)
        return MaterialAlertDialogBuilder(requireContext(), 2132083048)
            .setCancelable(false)
            .setMessage(message)
            .setNegativeButton(
                2132017289,
                MessageDialogClickListener(this, 0)
            )
            .setPositiveButton(
                2132017435,
                MessageDialogClickListener(this, 1)
            )
            .create()
    }

    companion object {
        fun show(fragmentManager: FragmentManager, message: String) {
            val dialog = MessageDialogFragment().apply {
                this.message = message
                requestKey = "KEY_ALARMS_PERMISSION"
            }
            FontLoader.showDialog(dialog, fragmentManager, MessageDialogFragment::class.simpleName)
        }
    }
}
