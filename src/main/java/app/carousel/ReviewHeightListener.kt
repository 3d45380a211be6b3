/*
 * Gives all review pages one shared height. After an item's first layout, it measures every review
 * in off-screen TextViews styled like the item's title and body at the item's content width, keeps
 * the tallest pair, adds paddings and 22 dp, stores the sum on the adapter and applies it to this
 * item.
 */
package app.carousel

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.ViewTreeObserver
import rounding.DimensionRounder

class ReviewHeightListener(
	private val view: View,
	private val adapter: UserReviewsCarousel.UserReviewsAdapter,
	private val holder: UserReviewsCarousel.UserReviewsAdapter.ReviewViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {

	override fun onGlobalLayout() {
		view.viewTreeObserver.removeOnGlobalLayoutListener(this)

		// Items created before a height is stored each register this listener; the first to run
		// computes it and the rest reuse it.
		if (adapter.itemHeight == 0) {
			val headerView = holder.titleView
			val bodyView = holder.bodyView
			val contentWidth =
				view.width.minus(view.paddingRight + view.paddingLeft)
			var maxTextHeight = 0
			val sizedParams =
				ViewGroup.LayoutParams(contentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
			val headerCopy = UserReviewsCarousel.UserReviewsAdapter.copyTextStyle(headerView, sizedParams)
			val bodyCopy = UserReviewsCarousel.UserReviewsAdapter.copyTextStyle(bodyView, sizedParams)
			val widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
			val freeHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)

			adapter.reviews.forEach { review ->
				headerCopy.setText(review.text)
				bodyCopy.setText(review.author)
				headerCopy.measure(widthSpec, freeHeightSpec)
				bodyCopy.measure(widthSpec, freeHeightSpec)
				val textHeight = headerCopy.measuredHeight + bodyCopy.measuredHeight
				if (textHeight > maxTextHeight) {
					maxTextHeight = textHeight
				}
			}
			// For example, item padding 16 + 16, title padding 8 + 8, body padding 0 + 0, 22 dp as
			// 66 px at 3x density and tallest text 200 give 314.
			adapter.itemHeight =
				view.paddingTop +
					view.paddingBottom +
					headerView.paddingTop +
					headerView.paddingBottom +
					DimensionRounder.round(
						TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP,
							22f,
							Resources.getSystem().displayMetrics
						)
					) +
					maxTextHeight +
					bodyView.paddingTop +
					bodyView.paddingBottom
		}
		view.layoutParams.height = adapter.itemHeight
		view.requestLayout()

	}
}
