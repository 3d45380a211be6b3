/*
 * Drives the advanced button container from each stopwatch state it collects. Once the container
 * is laid out, it is enabled only while stopped. In portrait it springs down by the layout
 * holder's offset plus the button height; in landscape it fades to half alpha. Before layout, a
 * LayoutAnimationListener is added so the change waits for the next layout.
 */
package stopwatch

import android.content.res.Configuration
import androidx.core.view.ViewCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import app.animation.getViewSpring
import model.StopwatchState
import kotlinx.coroutines.flow.FlowCollector

internal class AdvancedButtonAnimator(
    private val fragment: StopwatchFragment,
) :
    FlowCollector<StopwatchState> {

    override suspend fun emit(state: StopwatchState) {
        with(fragment.advancedButtonController) {
            val isStopped = state == StopwatchState.STOPPED
            // The fragment's view now shown: the controller keeps the binding of its first view.
            val binding = fragment.binding

            val buttonContainer = binding.advancedButtonContainer

            // Before layout the button height reads zero, so animating now would use the wrong
            // distance.
            if (ViewCompat.isLaidOut(buttonContainer) && !buttonContainer.isLayoutRequested) {
                buttonContainer.isEnabled = isStopped
                val orientation = buttonContainer.context.resources.configuration.orientation
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Slides the container out below the button while the stopwatch is not stopped
                    val buttonHeight = binding.advancedButton.height.toFloat()
                    // For an offset of 40 and a 56 px button, any state other than STOPPED targets
                    // 96 and STOPPED returns to 0; animateToFinalPosition retargets a running
                    // spring.
                    buttonContainer.getViewSpring(DynamicAnimation.TRANSLATION_Y)
                        .animateToFinalPosition(if (!isStopped) StopwatchLayoutHolder.selectOffset(this) + buttonHeight else 0.0f)
                } else {
                    buttonContainer.getViewSpring(DynamicAnimation.ALPHA)
                        .animateToFinalPosition(if (isStopped) 1.0f else 0.5f)
                }
            } else {
                buttonContainer.addOnLayoutChangeListener(
                    LayoutAnimationListener(isStopped, this)
                )
            }
        }
    }

}
