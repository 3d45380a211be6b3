/*
 * Opens the rounds picker dialog on the child fragment manager, tagged with the dialog class's
 * simple name. Its result is tied to KEY_REQUEST_ROUNDS.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import alarmsound.RoundsPickerDialogFragment
import extensions.showDialog
import kotlin.Unit

internal class ShowRoundsPickerLambda(private val fragment: TimerPreferencesFragment) :
    suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        val currentCount = fragment.viewModel.index.value
        val picker = RoundsPickerDialogFragment().apply {
            // The start value is copied from index once at this point, so later changes to index
            // do not reach a dialog that is already open.
            startValue = currentCount
            requestKey = "KEY_REQUEST_ROUNDS"
        }
        picker.showDialog(fragment.childFragmentManager, RoundsPickerDialogFragment::class.simpleName)
    }
}
