/*
 * Handles the two buttons of a time picker bottom sheet, chosen by kind. Kind 0 logs the sheet's
 * event with its parameters, vibrates and resets the picker. Any other kind vibrates, sends the
 * picked time back to the parent fragment manager under the sheet's request key, and closes the
 * sheet.
 */
package app.timer.ui

import android.view.View
import androidx.core.os.bundleOf
import com.zenrolio.timerplus.databinding.ViewTimePickerBottomSheetBinding
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet

class TimePickerClickListener(
    private val sheet: TimePickerBottomSheet,
    private val binding: ViewTimePickerBottomSheetBinding,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                sheet.logger.logEvent(sheet.eventsInfo.eventName) {
                    sheet.putEventParams(this)
                }
                sheet.hapticFeedback.vibrateBriefly()
                val picker = binding.timerPicker
                // The reset is posted to run 100 ms after the click rather than immediately.
                picker.postDelayed({ picker.resetValue() }, 100L)

            }

            else -> {
                sheet.hapticFeedback.vibrateBriefly()
                // The result is sent in milliseconds, so a value of 1 minute 30 seconds is sent as
                // 90000.
                val time = binding.timerPicker.value.inWholeMilliseconds
                sheet.parentFragmentManager.setFragmentResult(
                    sheet.requestKeyArg,
                    bundleOf("TIME_PICKER_BOTTOM_SHEET_BUNDLE_TIME" to time),
                )
                // Once state is saved, a plain dismiss would throw, so the state-loss-tolerant
                // variant is used instead.
                if (sheet.isStateSaved)
                    sheet.dismissAllowingStateLoss()
                else
                    sheet.dismiss()
            }
        }
    }
}
