/*
 * Shows a multi-choice dialog for the progress alerts, with boxes pre-checked from the view
 * model's current alert flags. If no alerts value is loaded yet, it returns early and shows
 * nothing.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import alarmsound.MultiChoiceDialogFragment
import com.zenrolio.timerplus.R
import dialogs.showDialog
import app.timer5.TimerType

suspend fun showAlertsDialogCoroutine(
    fragment: TimerPreferencesFragment,
    items: Array<String>,
) {
    val alerts = fragment.viewModel.alerts.value ?: return
    // The order must match items (rounds, half, quarters, last seconds), because index i of each
    // array describes items[i].
    val checkedItems = booleanArrayOf(
        alerts.roundsEnabled,
        alerts.halfEnabled,
        alerts.quartersEnabled,
        alerts.lastSecondsEnabled
    )
    MultiChoiceDialogFragment().apply {
        this.items = items
        this.checkedItems = checkedItems
        // Only the rounds entry can be disabled, and only for simple timers. A null timer model
        // compares false, which leaves the entry enabled.
        this.disabledItems = booleanArrayOf(fragment.viewModel.timerModel.value?.type == TimerType.SIMPLE, false, false, false)
        this.titleRes = R.string.alarm_volume_header
        this.requestKey = "KEY_REQUEST_ALERTS"
        showDialog(fragment.childFragmentManager, MultiChoiceDialogFragment::class.simpleName)
    }
}
