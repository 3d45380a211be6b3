/*
 * After 600 ms, runs every star's ripple concurrently and waits for all of them. After 300 ms
 * more, it starts a 300 ms fade of each tinted image to transparent without awaiting the fade.
 */
package markers

import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun starsFadeCoroutine(screen: EmpowerRatingScreen) {
  delay(600L)
  coroutineScope {
    screen.starViews.forEachIndexed { index, starView ->
      launch { starAnimationCoroutine(starView, index) }
    }
  }
  delay(300L)
  screen.starViews.forEach {
    it.tintedImage.animate().setDuration(300L).alpha(0F)
  }
}
