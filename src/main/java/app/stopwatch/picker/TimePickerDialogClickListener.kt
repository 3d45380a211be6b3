/*
 * Handles the time picker dialog's button clicks: payload 0 only vibrates, while any other payload
 * also sends the picked time in milliseconds to the owner.
 */
package app.stopwatch.picker

import android.content.DialogInterface
import app.compat.TimerController

class TimePickerDialogClickListener(
    val owner: TimePickerDialogFragment,
    val payload: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, id: Int) {
        when (payload) {
            0 -> {
                (owner.hapticFeedback as TimerController).vibrateBriefly()
            }

            else -> {
                (owner.hapticFeedback as TimerController).vibrateBriefly()
                owner.sendTimeResult(owner.getTimeMillis())
            }
        }
    }
}
