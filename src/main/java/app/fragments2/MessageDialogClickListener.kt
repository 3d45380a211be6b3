/*
 * Reports the answer to a MessageDialogFragment through the fragment result API. Either button
 * vibrates, then sets a result under the dialog's requestKey with a Boolean stored under the
 * shared result key. The negative button (which 0) stores false, and any other which stores true.
 */
package app.fragments2

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class MessageDialogClickListener(
    private val dialog: MessageDialogFragment,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, position: Int) {
        // 0: negative button, anything else: positive button
        when (which) {
            0 -> with(dialog) {
                hapticFeedback.vibrateBriefly()
                setFragmentResult(requestKey, bundleOf("com.zenrolio.timerplus.commons.ui.KEY_RESULT" to false))
            }

            else -> with(dialog) {
                hapticFeedback.vibrateBriefly()
                setFragmentResult(requestKey, bundleOf("com.zenrolio.timerplus.commons.ui.KEY_RESULT" to true))
            }
        }
    }
}
