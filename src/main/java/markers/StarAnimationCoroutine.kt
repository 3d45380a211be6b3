/*
 * Starts one star's ripple, passing the star's position index to animateRipple.
 */
package markers

import com.zenrolio.foundation.android.userinteraction.rating.view.StarView

internal suspend fun starAnimationCoroutine(view: StarView, index: Int) {
  view.animateRipple(index)
}
