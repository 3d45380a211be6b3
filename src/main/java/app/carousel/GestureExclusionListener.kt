/*
 * After the first global layout, finds the RecyclerView inside the features pager and excludes its
 * whole area from system gestures, so edge swipes go to the pager instead.
 */
package app.carousel

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.sequences.ViewFinder
import app.views.ViewPager2ChildWrapper
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewStandardFeaturesCarouselBinding

class StandardFeaturesCarouselOnGlobalLayout(
    private val view: View,
    private val binding: ViewStandardFeaturesCarouselBinding
) : ViewTreeObserver.OnGlobalLayoutListener {

	override fun onGlobalLayout() {
		// Unregistering first makes this run once, using the sizes from that layout.
		view.viewTreeObserver.removeOnGlobalLayoutListener(this)
		val recyclerView = ViewFinder.find(ViewPager2ChildWrapper(binding.viewPager)) as? RecyclerView
		recyclerView?.setSystemGestureExclusionRects(
			listOf(Rect(0, 0, recyclerView.width, recyclerView.height))
		)
	}
}
