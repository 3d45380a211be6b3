package app.timer3

import S2.a_2
import X.G_2
import android.view.View
import androidx.lifecycle.Lifecycle
import com.tinder.StateMachine
import extensions.clicks
import extensions.setFragmentResultListener
import extensions.throttleFirst
import kotlin.time.Duration.Companion.milliseconds
import listeners.ResultListener
import app.timer5.TimerModel
import qa.B_2
import qa.C0
import qa.F0
import qa.j_2
import statemachine.GraphBlock
import viewevents.ViewEventProducer

class FullscreenObserver(
    private val fragment: TimerFullFragment,
    private val view: View
) : suspend (TimerModel) -> Unit {

    override suspend fun invoke(timer: TimerModel) {
        // Initial view state follows the timer's state
        val initialState = when (timer.state.ordinal) {
            // This mapping depends on the declaration order of the state constants; reordering
            // them silently changes the starting view state.
            0 -> RunningViewState
            1 -> PausedViewState
            2 -> IdleViewState
            3 -> FinishedViewState
            else -> throw NoWhenBranchMatchedException()
        }
        // This must exist before the click collectors below start, because DeleteTimerHandler
        // reads viewStateMachine.state.
        fragment.viewStateMachine = StateMachine.create(GraphBlock(initialState, 2))
            .with(TimerFullLambda(fragment, 0))
        G_2.a(view, PreDrawAction(view, view, fragment))

        val binding = fragment.binding
        launchWhenStarted(F0(C0(fragment.viewModel.timer), TimerBindingUpdater(binding)))
        launchInView(F0(binding.backButton.clicks(fragment.hapticFeedback), BackPressHandler(fragment)))
        launchInView(
            F0(
                F0(binding.name.clicks(fragment.hapticFeedback), NameClickLogger(fragment)),
                NameClickHandler(fragment)
            )
        )
        // Only the first tap in any 500 ms window gets through, so a quick double tap opens the
        // editor once.
        launchInView(
            F0(
                binding.editButton.clicks(fragment.hapticFeedback).throttleFirst(500.milliseconds),
                EditClickHandler(fragment)
            )
        )
        val display = binding.timerDisplay
        // This uses the same 500 ms throttle as the edit button, so repeated taps on the time are
        // dropped.
        launchInView(
            F0(
                display.time.clicks(fragment.hapticFeedback).throttleFirst(500.milliseconds),
                TimeClickHandler(fragment)
            )
        )
        launchInView(F0(B_2.d(ViewEventProducer(display.rightTimeButton)), RightTimeClickHandler(fragment, binding)))
        launchInView(F0(B_2.d(ViewEventProducer(display.leftTimeButton)), LeftTimeClickHandler(fragment, binding)))
        launchInView(F0(binding.rightButton.clicks(fragment.hapticFeedback), RightButtonClickHandler(fragment)))
        launchInView(F0(binding.leftButton.clicks(fragment.hapticFeedback), DeleteTimerHandler(fragment, binding)))
        // This key must match the one DeleteTimerHandler passes to ConfirmationDialog. Otherwise
        // the confirmed deletion is never received.
        fragment.setFragmentResultListener("KEY_REQUEST_DELETE_TIMER", ResultListener(fragment, 4))

        val viewModel = fragment.viewModel
        launchWhenStarted(
            F0(
                ProgressBarStateFlow(F0(C0(viewModel.timer), TimerUpdateHandler(fragment))),
                ProgressBarStateHandler(fragment)
            )
        )
        val valueDisplay = fragment.binding.timerDisplay
        launchWhenStarted(F0(viewModel.time, valueDisplay::setValue))
        launchWhenStarted(F0(PrimaryInfoFlow(viewModel.primaryInfo, fragment), PrimaryInfoHandler(fragment)))
        launchWhenStarted(F0(SecondaryInfoFlow(viewModel.secondaryInfo, fragment), SecondaryInfoHandler(fragment)))
        val totalTimeDisplay = fragment.binding.timerDisplay
        launchWhenStarted(F0(viewModel.totalTime, totalTimeDisplay::setTotalTime))
        launchWhenStarted(F0(viewModel.details, DetailsHandler(fragment)))
        launchWhenStarted(F0(C0(viewModel.controlsState), ControlsStateHandler(fragment)))
        val progressDisplay = fragment.binding.timerDisplay
        launchWhenStarted(F0(viewModel.progress, progressDisplay::setProgress))
        launchWhenStarted(F0(C0(viewModel.buttonsState), ButtonsStateHandler(fragment)))
        val phaseDisplay = fragment.binding.timerDisplay
        launchWhenStarted(F0(viewModel.timerPhase, phaseDisplay::setTimerPhase))
        launchWhenStarted(F0(viewModel.alertState, AlertStateHandler(fragment)))
        launchWhenStarted(F0(viewModel.commands, fragment::onHandleCommand))
        launchWhenStarted(F0(C0(viewModel.screenState), ScreenStateHandler(fragment)))
    }

    /**
     * Click streams are not tied to the STARTED state the way the launchWhenStarted flows are.
     */
    private fun launchInView(flow: j_2<*>) {
        // viewLifecycleOwner throws when the fragment has no view, so both helpers may run only
        // while the view exists.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        B_2.q(flow, a_2.E(viewLifecycleOwner))
    }

    // Collects only while the view is at least started
    private fun launchWhenStarted(flow: j_2<*>) {
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        B_2.q(
            a_2.p(flow, viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED),
            a_2.E(viewLifecycleOwner)
        )
    }
}
