package app.timer3

import com.zenrolio.timerplus.databinding.FragmentTimerFullBinding
import app.fragments2.ConfirmDialogFragment
import app.timer5.TimerState

class DeleteTimerHandler(
    private val fragment: TimerFullFragment,
    private val binding: FragmentTimerFullBinding
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        // The left button deletes only an idle timer. A running or paused timer is reset instead,
        // and a finished one is stopped.
        // The view state follows the timer's stored state: stopped is the idle view.
        when (fragment.viewModel.timerState.value?.state) {
            TimerState.STOPPED -> {
                val preferences = fragment.navigatorProvider

                // When confirmation is on, deletion waits for the dialog result sent under
                // KEY_REQUEST_DELETE_TIMER.
                if (preferences.needConfirmTimerDelete) {
                    val fragmentManager = fragment.getChildFragmentManager()
                    // The message shows the name as currently displayed, read from the view.
                    val message = fragment.getString(2132017781, binding.name.text.toString())
                    val string = fragment.getString(2132017293)
                    ConfirmDialogFragment.show(fragmentManager, "KEY_REQUEST_DELETE_TIMER", message, string)
                } else {
                    fragment.viewModel.deleteTimer()
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
            TimerState.RUNNING, TimerState.PAUSED, null -> {
                fragment.viewModel.resetTimer()
            }
            // An expired timer's left button is stop (FullScreenTimerStop, with its interstitial).
            TimerState.EXPIRED -> {
                fragment.viewModel.stopTimer()
            }
        }
    }
}
