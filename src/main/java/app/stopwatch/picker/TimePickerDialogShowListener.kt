/*
 * Once the time picker dialog is shown, watches the hours, minutes and seconds fields together and
 * passes their changes to a validation action tied to the positive button.
 */
package app.stopwatch.picker

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.flows.combineFlows
import app.flows.toFlow
import kotlinx.coroutines.flow.launchIn

class TimePickerDialogShowListener(
    val owner: TimePickerDialogFragment,
    val alertDialog: AlertDialog,
) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        // Fetched here because AlertDialog buttons do not exist until the dialog is shown.
        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        owner.getBinding().run {
            combineFlows(
                toFlow(hoursEditText),
                toFlow(minutesEditText),
                toFlow(secondsEditText),
                InputsValidationAction(positiveButton, null),
            ).launchIn(owner.lifecycleScope)
        }
    }
}
