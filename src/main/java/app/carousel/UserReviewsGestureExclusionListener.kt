package app.carousel

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewUserReviewsBinding

/**
 * Once the reviews pager is laid out, its inner list is excluded from the system's back gesture,
 * so a swipe from the screen's edge turns the page.
 */
class UserReviewsGestureExclusionListener(
	private val view: View,
	private val binding: ViewUserReviewsBinding
) : ViewTreeObserver.OnGlobalLayoutListener {

	override fun onGlobalLayout() {
		view.viewTreeObserver.removeOnGlobalLayoutListener(this)
		val recyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
		recyclerView?.setSystemGestureExclusionRects(
			listOf(Rect(0, 0, recyclerView.width, recyclerView.height))
		)
	}
}
