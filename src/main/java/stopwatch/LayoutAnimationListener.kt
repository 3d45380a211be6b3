package stopwatch

import android.content.res.Configuration
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import app.animation.ViewSpringHelper

class LayoutAnimationListener(
    private val visible: Boolean,
    private val holder: StopwatchLayoutHolder,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Runs only once, for the first layout pass.
        v.removeOnLayoutChangeListener(this)

        // Update the view state.
        v.isEnabled = visible

        // In portrait the view slides out below the panel, otherwise it fades.
        if (v.context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Hidden target is the offset plus the panel button height, e.g. an offset of 24 and a
            // height of 56 give 80.
            val height = holder.binding.advancedButton.height.toFloat()
            ViewSpringHelper.getViewSpring(v, DynamicAnimation.TRANSLATION_Y)
                .animateToFinalPosition(if (!visible) StopwatchLayoutHolder.selectOffset(holder) + height else 0f)
            return
        }
        // Outside portrait a hidden view stays at half opacity instead of vanishing; it was
        // disabled above.
        ViewSpringHelper.getViewSpring(v, DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (visible) 1f else 0.5f)
    }
}
