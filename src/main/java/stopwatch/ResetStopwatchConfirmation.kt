/*
 * Handles a reset request. When the preferences ask for confirmation, it shows a confirm dialog
 * tagged with the reset request key; otherwise it sends the Reset event straight to the view
 * model's event channel.
 */
package stopwatch

import app.fragments2.ConfirmDialogFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ResetStopwatchConfirmation(private val fragment: StopwatchFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        if (fragment.preferences.needConfirmTimerDelete) {
            ConfirmDialogFragment.show(
                fragment.childFragmentManager,
                StopwatchFragment.KEY_REQUEST_RESET_STOPWATCH,
                fragment.getString(2132017690),
                fragment.getString(2132017660)
            )
        } else {
            fragment.viewModel.eventChannel.trySend(StopwatchEvent.Reset)
        }
    }
}
