/*
 * Acts only when a star's animation ends: it animates that star's horizontal scale back to 1 over
 * 140 ms with deceleration, and attaches a CharSequenceArrayProvider built for nextStar to that
 * new animation.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zenrolio.foundation.android.userinteraction.rating.view.StarView

internal class StarBounceListener(
    private val star: StarView,
    private val nextStar: StarView
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        // Only an end value is given, so the animation starts from whatever scale the previous
        // animation left.
        val anim = ObjectAnimator.ofFloat(star, View.SCALE_X, 1f)
        anim.interpolator = DecelerateInterpolator()
        anim.duration = 140
        anim.start()
        anim.addListener(CharSequenceArrayProvider(nextStar))
    }

    override fun onAnimationStart(animator: Animator) = Unit

    override fun onAnimationCancel(animator: Animator) = Unit

    override fun onAnimationRepeat(animator: Animator) = Unit
}
