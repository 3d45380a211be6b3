/*
 * Animator update listener that widens the screen's bottom sheet in step with the animation's
 * progress.
 */
package markers

import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import kotlin.math.roundToInt

internal class HeightUpdateListener(
  private val screen: EmpowerRatingScreen,
  private val baseWidth: Int,
  private val widthDelta: Int,
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animator: ValueAnimator) {
    val view = screen.bottomSheet
    val params = view.layoutParams as ConstraintLayout.LayoutParams
    params.matchConstraintDefaultWidth = -1
    // Width grows linearly from baseWidth to baseWidth + widthDelta; for example, base 600 and
    // delta 480 at fraction 0.5 give 840.
    params.width = (animator.animatedFraction * widthDelta).roundToInt() + baseWidth
    view.layoutParams = params
  }
}
