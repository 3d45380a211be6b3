/*
 * A ValueListener that turns an animation value f into view changes on a target, with kind
 * choosing how the target is treated. Kind 0 expects a ViewRevealAnimation, and any other kind a
 * SlideAnimation. A target of the other type makes the cast throw ClassCastException.
 */
package app.carousel

import dynamics.ValueListener
import evaluator.ArgbEvaluator2
import slide.SlideAnimation

class ViewAnimationListener(
    private val target: Any,
    private val kind: Int
) : ValueListener {
    override fun onUpdate(f: Float) {
        when (kind) {
            0 -> {
                // For kind 0 the background blends from the transparent variant to the primary
                // colour using f times two, so f = 0.25 passes 0.5.
                val backgroundFraction = kotlin.ranges.d_2.a(f * 2)
                val evaluator = ArgbEvaluator2.getInstance()
                val animation = target as ViewRevealAnimation
                val rgb: Int = evaluator.evaluate(backgroundFraction, animation.transparentColor, animation.color)
                val view = animation.view
                view.setBackgroundColor(rgb)
                // Elevation only starts growing in the second half of the animation
                val elevationFraction = kotlin.ranges.d_2.a((0.5f - (1 - f)) / 0.5f)
                view.elevation = animation.elevation * elevationFraction
            }

            else -> {
                val animation = target as SlideAnimation
                // f = 0 leaves the view invisible and offset by distance; f = 1 shows it fully, in
                // place.
                animation.view.alpha = f
                animation.view.translationY = (1 - f) * animation.distance
            }
        }
    }
}
