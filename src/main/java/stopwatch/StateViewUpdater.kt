package stopwatch

import androidx.dynamicanimation.animation.DynamicAnimation
import animation.spring
import model.StopwatchState
import status.ActiveStatus
import status.DisplayStatus
import status.IdleStatus

/**
 * Shows either the lap list or the placeholder with the ad container, depending on status and
 * state.
 */
internal class StateViewUpdater(
    private val fragment: StopwatchFragment,
) : suspend (DisplayStatus, StopwatchState) -> Unit {

    override suspend fun invoke(status: DisplayStatus, state: StopwatchState) {
        // Laps are shown only while the stopwatch is not stopped and the status is active
        val isTimerStopped = state == StopwatchState.STOPPED || status !is ActiveStatus

        val viewBinding = fragment.getBinding()
        // The lap list and the placeholder always get opposite alphas; the ad container follows
        // the placeholder.
        viewBinding.lapList.spring(DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (!isTimerStopped) 1.0f else 0.0f)
        viewBinding.lapPlaceholder.spring(DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (!isTimerStopped) 0.0f else 1.0f)
        viewBinding.nativeAdContainer.spring(DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (isTimerStopped) 1.0f else 0.0f)
        // This depends on the status alone and ignores the stopped state.
        fragment.getBinding().picker.lapButton.isEnabled = status is ActiveStatus

        if (isTimerStopped) {
            // The description appears only for an idle status with a non-stopped state; every
            // other hidden case shows the title.
            fragment.getBinding().lapPlaceholder.text = if (status !is IdleStatus || state == StopwatchState.STOPPED) {
                fragment.titleText.value
            } else {
                fragment.descriptionText.value
            }
        }
    }
}
