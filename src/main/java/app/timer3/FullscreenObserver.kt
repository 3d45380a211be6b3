package app.timer3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.timer5.TimerModel
import extensions.clicks
import extensions.throttleFirst
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Wires the full-screen timer's views to FullScreenTimerViewModel once the first timer state has
 * arrived, in the first commit's order: the back, name, edit, time, extra-time and control
 * buttons, the delete confirmation, then the progress, time, elapsed and remaining times, total
 * time, name and colour label, end time, buttons' state, phase and the view model's commands.
 */
class FullscreenObserver(
    private val fragment: TimerFullFragment,
    private val view: View
) : suspend (TimerModel) -> Unit {

    override suspend fun invoke(timer: TimerModel) {
        val binding = fragment.binding
        val viewModel = fragment.viewModel

        launchInView(binding.backButton.clicks(fragment.hapticFeedback).onEach(BackPressHandler(fragment)))
        launchInView(
            binding.name.clicks(fragment.hapticFeedback).onEach(NameClickLogger(fragment))
                .onEach(NameClickHandler(fragment))
        )
        // Only the first tap in any 500 ms window gets through, so a quick double tap opens the
        // editor once.
        launchInView(
            binding.editButton.clicks(fragment.hapticFeedback).throttleFirst(500.milliseconds)
                .onEach { fragment.openEditScreen(EditScreenSource.BUTTON) }
        )
        // This uses the same 500 ms throttle as the edit button, so repeated taps on the time are
        // dropped.
        launchInView(
            binding.timerDisplay.time.clicks(fragment.hapticFeedback).throttleFirst(500.milliseconds)
                .onEach { fragment.openEditScreen(EditScreenSource.TIMER) }
        )
        val display = binding.timerDisplay
        launchInView(display.rightTimeButton.clicks(fragment.hapticFeedback).onEach(RightTimeClickHandler(fragment, binding)))
        launchInView(display.leftTimeButton.clicks(fragment.hapticFeedback).onEach(LeftTimeClickHandler(fragment, binding)))
        launchInView(binding.rightButton.clicks(fragment.hapticFeedback).onEach(RightButtonClickHandler(fragment)))
        launchInView(binding.leftButton.clicks(fragment.hapticFeedback).onEach(DeleteTimerHandler(fragment, binding)))
        // This key must match the one DeleteTimerHandler passes to ConfirmDialogFragment. Otherwise
        // the confirmed deletion is never received.
        fragment.childFragmentManager.setFragmentResultListener(
            "KEY_REQUEST_DELETE_TIMER",
            fragment.viewLifecycleOwner
        ) { _, _ ->
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                viewModel.deleteTimer()
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        launchWhenStarted(
            viewModel.timerProgress.onEach { progress ->
                if (progress != null) {
                    binding.progressBar.setProgressOnLayout(progress.phaseProgress, progress.totalProgress)
                }
            }
        )
        launchWhenStarted(viewModel.timerTime.onEach(display::setValue))
        launchWhenStarted(viewModel.elapsedTime.onEach(binding.elapsedTime::setTime))
        launchWhenStarted(viewModel.remainingTime.onEach(binding.remainingTime::setTime))
        // The timer's length with its extra time, e.g. "00:01:00 (+00:30)".
        launchWhenStarted(viewModel.timeInterval.onEach(display::setTotalTime))
        launchWhenStarted(viewModel.timerInfo.onEach(DetailsHandler(fragment)))
        // The clock time the timer ends at.
        launchWhenStarted(viewModel.timerEndTime.onEach { binding.electronicWarningText.text = it })
        launchWhenStarted(viewModel.progressState.onEach(display::setProgress))
        // The stored state, not the phase's timerResult: the phase turns expired by the clock before the
        // alarm stores it, and a tap then still acts on the running timer.
        launchWhenStarted(viewModel.timerState.distinctUntilChangedBy { it?.state }.onEach(ButtonsStateHandler(fragment)))
        launchWhenStarted(viewModel.phaseStateChanges.onEach(display::setTimerPhase))
        launchWhenStarted(viewModel.commandFlow.onEach(fragment::onHandleCommand))
    }

    /**
     * Click streams are not tied to the STARTED state the way the launchWhenStarted flows are.
     */
    private fun launchInView(flow: Flow<*>) {
        // viewLifecycleOwner throws when the fragment has no view, so both helpers may run only
        // while the view exists.
        flow.launchIn(fragment.viewLifecycleOwner.lifecycleScope)
    }

    // Collects only while the view is at least started
    private fun launchWhenStarted(flow: Flow<*>) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
