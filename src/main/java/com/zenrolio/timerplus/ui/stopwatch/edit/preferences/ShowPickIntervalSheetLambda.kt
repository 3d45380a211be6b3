/*
 * Opens the time picker bottom sheet for the stopwatch warm-up. The sheet starts from the view
 * model's current warm-up value, offers a skip option and carries warm-up event names for its
 * show, save and reset actions.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences

import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet
import kotlin.Unit

internal class ShowPickIntervalSheetLambda(private val fragment: StopwatchPreferencesFragment) :
    suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        // The warm-up is passed as whole milliseconds, so any sub-millisecond part is dropped. For
        // example, 1.5 ms opens the sheet at 1.
        TimePickerBottomSheet.show(
            fragment.childFragmentManager,
            requestKey = "KEY_REQUEST_PICK_INTERVAL",
            titleId = R.string.stopwatch_warm_up_header_label,
            showSkip = true,
            time = fragment.viewModel.warmUp.value.inWholeMilliseconds,
            eventsInfo = TimePickerBottomSheet.EventsInfo(
                resetDialogEvent = "StopwatchWarmUpBottomSheetReset",
                showDialogEvent = "StopwatchWarmUpDialogShow",
                saveDialogEvent = "StopwatchWarmUpDialogSave",
            ),
        )
    }
}
