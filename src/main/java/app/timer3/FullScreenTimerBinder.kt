/*
 * Turns state-machine events into screen updates, with the job chosen by the index given at
 * construction. Index 0 receives a graph builder and registers a new binder with index 1 as its
 * transition listener. Index 1 reacts to each valid transition's side effect by moving the pause
 * overlay spring, setting paused and expired flags on the circular timer and the display, and
 * handing the side effect to the header and footer. Any other index adds the current timer type to
 * an analytics event.
 */
package app.timer3

import app.analytics.events.EventBuilder
import app.animation.PropertyDefinerHelper
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay
import com.tinder.StateMachine

class FullScreenTimerBinder(private val viewModel: TimerFullFragment, private val index: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (this.index) {
            0 -> {
                val stateBuilder = value as StateMachine.GraphBuilder<*, *, *>
                // The listener shares this binder's view model, so later transitions update the
                // same binding.
                stateBuilder.onTransition(FullScreenTimerBinder(viewModel, 1))
            }
            1 -> {
                val transition = value as StateMachine.Transition<*, *, *>
                // Invalid transitions return here and leave the screen unchanged.
                val validTransition = transition as? StateMachine.Transition.Valid<*, *, *> ?: return
                val sideEffect = validTransition.sideEffect!! as TimerSideEffect
                val spring = PropertyDefinerHelper.getViewSpring(viewModel.getBinding().pauseOverlayPlus, m0.n_2.A)
                val isPaused = sideEffect is PlayEvent
                // The spring target is 1 when the side effect is a PlayEvent and 0 otherwise.
                spring.b(if (isPaused) 1.0f else 0.0f)
                viewModel.getBinding().circularTimer.setPaused(isPaused)
                viewModel.getBinding().timerDisplay.setPaused(isPaused)
                val timerDisplay: CircularTimerDisplay = viewModel.getBinding().timerDisplay
                val isExpired = sideEffect is PauseEvent
                timerDisplay.setExpired(isExpired)
                viewModel.getBinding().circularTimer.setExpired(isExpired)
                viewModel.getBinding().header.setSideEffect(sideEffect)
                viewModel.getBinding().footer.setSideEffect(sideEffect)
            }
            else -> {
                val analyticsEvent = value as EventBuilder
                // Throws IllegalStateException if no timer model has been published yet.
                val timer = checkNotNull(viewModel.viewModel.timerState.value)
                val timerType = timer.type.toString()
                analyticsEvent.add(analyticsEvent.param("type", timerType))
            }
        }
    }
}
