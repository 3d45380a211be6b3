package dialog.ui

import android.view.View
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog

/**
 * Closes the dialog with its exit animation: kind 0 is the area around it, 1 its close button.
 */
class DialogClickListener(private val dialog: InteractionDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
