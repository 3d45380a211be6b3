package app.timer3

import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding
import dialog.ConfirmationDialog

class DeleteTimerHandler(
    private val fragment: TimerFullFragment,
    private val binding: FragmentTimerFullBinding
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // The left button deletes only an idle timer. A running, paused or finished timer is reset
        // instead.
        when (fragment.viewStateMachine.state) {
            is IdleViewState -> {
                val preferences = fragment.preferences

                // When confirmation is on, deletion waits for the dialog result sent under
                // KEY_REQUEST_DELETE_TIMER.
                if (preferences.confirmTimerDeletion) {
                    val fragmentManager = fragment.getChildFragmentManager()
                    // The message shows the name as currently displayed, read from the view.
                    val message = fragment.getString(2132017781, binding.name.getText().toString())
                    val string = fragment.getString(2132017293)
                    ConfirmationDialog.show(fragmentManager, "KEY_REQUEST_DELETE_TIMER", message, string)
                } else {
                    fragment.viewModel.actions.dispatch(DeleteTimerAction)
                }
            }
            is RunningViewState, is PausedViewState, is FinishedViewState -> {
                fragment.viewModel.actions.dispatch(ResetTimerAction)
            }
        }
    }
}
