/*
 * One-shot layout listener that places the view one sheet-height below its position and springs it
 * up to translation 0.
 */
package markers

import android.view.View
import android.view.ViewTreeObserver
import androidx.dynamicanimation.animation.DynamicAnimation
import app.animation.getViewSpring
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen

internal class SlideUpOnLayoutListener(
  private val view: View,
  private val screen: EmpowerRatingScreen
) : ViewTreeObserver.OnGlobalLayoutListener {

  override fun onGlobalLayout() {
    // Removed first so that later layout passes do not restart the slide.
    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    view.translationY = screen.bottomSheet.height.toFloat()

    view.getViewSpring(DynamicAnimation.TRANSLATION_Y).apply {
      cancel()
      animateToFinalPosition(0F)
    }
  }
}
