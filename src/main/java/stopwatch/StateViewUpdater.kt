/*
 * Reacts to each status and state pair by spring-fading the lap list, placeholder and native ad
 * container, enabling the lap button only for an active status, and setting the placeholder text
 * when laps are hidden.
 */
package stopwatch

import androidx.dynamicanimation.animation.DynamicAnimation
import app.animation.getViewSpring
import model.StopwatchState
import status.ActiveStatus
import status.DisplayStatus
import status.IdleStatus

internal class StateViewUpdater(
    private val fragment: StopwatchFragment,
) : suspend (DisplayStatus, StopwatchState) -> Unit {

    override suspend fun invoke(status: DisplayStatus, state: StopwatchState) {
        // Laps are shown only while the stopwatch is not stopped and the status is active
        val isTimerStopped = state == StopwatchState.STOPPED || status !is ActiveStatus

        val viewBinding = fragment.binding
        viewBinding.lapList.getViewSpring(DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (!isTimerStopped) 1.0f else 0.0f)
        viewBinding.lapPlaceholder.getViewSpring(DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (!isTimerStopped) 0.0f else 1.0f)
        // The ad container always fades the same way as the placeholder, so both show exactly when
        // the lap list is hidden.
        viewBinding.nativeAdContainer.getViewSpring(DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (isTimerStopped) 1.0f else 0.0f)
        fragment.binding.picker.lapButton.isEnabled = status is ActiveStatus

        if (isTimerStopped) {
            // Example: an idle status with a non-stopped state shows the description; a stopped
            // state or any other non-active status shows the title.
            fragment.binding.lapPlaceholder.text = if (status !is IdleStatus || state == StopwatchState.STOPPED) {
                fragment.titleText.value
            } else {
                fragment.descriptionText.value
            }
        }
    }
}
