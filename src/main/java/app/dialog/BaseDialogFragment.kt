/*
 * Clears the click listeners on an AlertDialog's positive, negative and neutral buttons as the
 * fragment's view is destroyed, before the base teardown; other dialog types are left untouched.
 */
package app.dialog

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment() {

    override fun onDestroyView() {
        (dialog as? AlertDialog)?.apply {
            getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(null)
            getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener(null)
            getButton(DialogInterface.BUTTON_NEUTRAL)?.setOnClickListener(null)
        }
        super.onDestroyView()
    }
}
