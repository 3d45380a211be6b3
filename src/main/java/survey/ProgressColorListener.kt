/*
 * On each spring frame, uses the animated value as a coefficient for the toolbar's elevation. The
 * same coefficient blends a color between the owner's start and end colors, and that color is
 * applied to both the toolbar background and the status bar.
 */
package survey

import android.graphics.drawable.ColorDrawable
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator

class ProgressColorListener(private val owner: SurveyProgressAnimator) :
    DynamicAnimation.OnAnimationUpdateListener {
    override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
        with(owner.activity.binding) {
            val animCoef = value
            // For example, with a value of 0.5 and an owner elevation of 8, the toolbar's
            // elevation becomes 4.
            toolbar.elevation = animCoef * owner.elevation
            val color = ArgbEvaluator.getInstance().evaluate(
                animCoef, owner.startColor, owner.endColor
            ) as Int

            toolbar.background = ColorDrawable(color)
            owner.activity.window.statusBarColor = color
        }
    }
}
