package carousel

import android.view.View
import android.os.SystemClock
import com.zenrolio.foundation.android.userinteraction.subscription.view.WinBackFeaturesCarousel

/**
 * The win-back strip's endless scroll, one animation frame a run: the strip moves by the time
 * since the last frame at 8 ms a pixel (view/FeaturesCarousel's rate), towards the end in its
 * layout direction, and the task runs again on the next frame. [kind] is the call's task number;
 * the strip's (0) is the only one.
 */
class AutoScrollTask(private val carousel: WinBackFeaturesCarousel, kind: Int) : Runnable {

    override fun run() {
        val now = SystemClock.uptimeMillis()
        if (carousel.lastFrameTime != 0L) {
            carousel.scrollOffset += (now - carousel.lastFrameTime) / 8f
            val pixels = carousel.scrollOffset.toInt()
            carousel.scrollOffset -= pixels
            carousel.scrollBy(if (carousel.layoutDirection == View.LAYOUT_DIRECTION_RTL) -pixels else pixels, 0)
        }
        carousel.lastFrameTime = now
        carousel.postOnAnimation(this)
    }
}
