/*
 * Applies each frame of a ValueAnimator to one of three target kinds. Kind 0 sets a plain
 * ViewGroup's height, kind 1 hands the frame to MaterialMainContainerBackHelper, and any other
 * kind resizes an EmpowerRatingScreen's dialog while fading its contents and background. The
 * target is stored as KeyEvent.Callback and cast on every frame, so a target whose type doesn't
 * match kind throws ClassCastException at the first update. Kind 0 and the default branch also
 * require the animator to produce Int values.
 */
package app.rating

import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.shape.MaterialShapeDrawable

// kind selects which target type this listener animates
class AnimationUpdateListener(
	private val target: KeyEvent.Callback,
	private val kind: Int
) : ValueAnimator.AnimatorUpdateListener
{

	override fun onAnimationUpdate(valueAnimator: ValueAnimator)
	{
		when (kind)
		{
			0 ->
			{
				val view = target as ViewGroup
				val layoutParams = view.layoutParams as ViewGroup.LayoutParams
				// The animated value is taken as the new height in pixels; a non-Int animator
				// throws here.
				layoutParams.height = valueAnimator.animatedValue as Int
				// Assigning layoutParams back triggers a layout request; mutating the existing
				// object alone would not relayout the view.
				view.layoutParams = layoutParams
			}

			1 -> MaterialMainContainerBackHelper.a(
				target as ClippableRoundedCornerLayout, valueAnimator
			)

			else ->
			{
				// The height change and the fade below happen in the same frame, so the dialog
				// shrinks while its contents disappear.
				val screen = target as EmpowerRatingScreen
				val view = screen.dialogView
				val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
				layoutParams.j = -1
				layoutParams.height = valueAnimator.animatedValue as Int
				view.layoutParams = layoutParams

				// Collects every star view plus the image, title, message, button and note views,
				// so they all fade together.
				listOf<View>(
					*screen.stars.toTypedArray(),
					screen.image.value,
					screen.title.value,
					screen.message.value,
					screen.button,
					screen.note.value,
				).forEach {
					// Alpha falls as the animation advances: a fraction of 0 gives 1 (opaque),
					// 0.25 gives 0.75, and 1 gives 0 (invisible).
					it.alpha = 1 - valueAnimator.animatedFraction
				}

				(screen.dialogView.background as? MaterialShapeDrawable)?.setInterpolation(
					1 - valueAnimator.animatedFraction
				)
			}
		}
	}
}
