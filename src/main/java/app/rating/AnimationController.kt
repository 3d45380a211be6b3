package app.rating

import android.animation.ValueAnimator

/** The animator the rating and feedback screens share; it is cancelled when their window goes away. */
object AnimationController {
    @JvmField
    val animator: ValueAnimator = ValueAnimator()
}
