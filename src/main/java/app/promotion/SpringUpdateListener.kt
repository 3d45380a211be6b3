package app.promotion

import android.animation.ArgbEvaluator
import androidx.dynamicanimation.animation.DynamicAnimation
import app.util.MiscUtils

/**
 * Invoked on every animation frame.
 */
class SpringUpdateListener(
    private val stateAnimation: PlanButton.StateAnimation,
    private val onFrame: (PlanButton.StateAnimation.StateValues) -> Unit
) : DynamicAnimation.OnAnimationUpdateListener {

    /**
     * f is the spring progress: 0.0f is the normal state, 1.0f the selected state.
     */
    override fun onAnimationUpdate(spring: DynamicAnimation<*>, f: Float, velocity: Float) {
        val animation = stateAnimation
        // The same StateValues object is overwritten on every frame and passed to onFrame, so a
        // receiver that keeps the values must copy them.
        val values = animation.initialValues

        // The values are interpolated between the normal state (f = 0.0f) and the selected state (f = 1.0f).

        // stroke width
        values.strokeWidth = MiscUtils.scaleOffset(animation.endStrokeWidth, animation.startStrokeWidth, f, animation.startStrokeWidth)

        // stroke colour
        values.strokeColor = ArgbEvaluator().evaluate(f, animation.strokeColor, animation.fillColor) as Int

        // alpha of the primary view, from 0.9f to 1.0f
        values.alpha = MiscUtils.scaleOffset(animation.endAlpha, animation.startAlpha, f, animation.startAlpha)

        // fill colour, from 0% to 12% opacity
        values.fillColor = ArgbEvaluator().evaluate(f, animation.startFillColor, animation.endFillColor) as Int

        // The stroke colour moves from strokeColor to fillColor, matching selectedValues.
        onFrame(values)
    }
}
