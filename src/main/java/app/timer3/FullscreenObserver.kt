package app.timer3

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.timer5.TimerModel
import app.timer5.TimerState
import extensions.clicks
import extensions.throttleFirst
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Wires the full-screen timer's views to FullScreenTimerViewModel once the first timer state has
 * arrived: the back, name and control buttons, the delete confirmation, and the time, progress,
 * phase, name and colour label as they change.
 */
class FullscreenObserver(
    private val fragment: TimerFullFragment,
    private val view: View
) : suspend (TimerModel) -> Unit {

    override suspend fun invoke(timer: TimerModel) {
        val binding = fragment.binding
        val viewModel = fragment.viewModel

        launchInView(binding.backButton.clicks(fragment.hapticFeedback).onEach(BackPressHandler(fragment)))
        launchInView(binding.name.clicks(fragment.hapticFeedback).onEach(NameClickLogger(fragment)))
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
        // The right button starts a stopped timer, pauses a running one and resumes a paused one.
        launchInView(
            binding.rightButton.clicks(fragment.hapticFeedback)
                .onEach { viewModel.startOrPauseTimer() }
        )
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

        val display = binding.timerDisplay
        launchWhenStarted(viewModel.timerTime.onEach(display::setValue))
        launchWhenStarted(viewModel.progressState.onEach(display::setProgress))
        launchWhenStarted(viewModel.phaseStateChanges.onEach(display::setTimerPhase))
        launchWhenStarted(
            viewModel.timerProgress.onEach { progress ->
                if (progress != null) {
                    binding.progressBar.setProgressOnLayout(progress.phaseProgress, progress.totalProgress)
                }
            }
        )
        launchWhenStarted(
            viewModel.timerState.onEach { model ->
                if (model != null) {
                    binding.name.text = model.name
                    ColorLabelUpdater(model.colorLabel, fragment).invokeSuspend()
                    val sideEffect: SideEffect = when (model.state) {
                        TimerState.STOPPED -> SkipEvent.INSTANCE
                        TimerState.RUNNING -> ResetEvent.INSTANCE
                        TimerState.PAUSED -> PauseEvent.INSTANCE
                        TimerState.EXPIRED -> PlayEvent.INSTANCE
                    }
                    binding.leftButton.sideEffect = sideEffect
                    binding.rightButton.sideEffect = sideEffect
                    display.setPaused(model.state == TimerState.PAUSED)
                }
            }
        )
        launchWhenStarted(viewModel.commandFlow.onEach { })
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
