/*
 * Shows user reviews as a paging carousel of equal-height cards with a tab row as page indicator.
 * The constructor inflates the layout, attaches the adapter, sizes items to 65% of the screen
 * width within fixed bounds and pads the inner RecyclerView so one item sits centred with
 * neighbours visible at the sides. Attaching registers a lifecycle observer, and a size change may
 * hide the tabs. The nested adapter gets one item height from ReviewHeightListener and applies it
 * to later items.
 */
package app.carousel

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import app.font.FontFamily
import app.text.FontLoader
import app.util.MiscUtils
import com.zenrolio.foundation.android.userinteraction.subscription.R
import rounding.DimensionRounder
import theme.ThemeAttributes
import views.ViewExtensions
import viewbinding.ViewBindingInflater
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewUserReviewsBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.UserReview
import com.zenrolio.foundation.android.userinteraction.subscription.view.UserReviewsCarouselAttachObserver
import com.google.android.material.tabs.TabLayoutMediator
import viewbinding.bindViewGroup

class UserReviewsCarousel(
	context: Context,
	private val userReviews: List<UserReview>
) : ConstraintLayout(context) {

	private val binding: ViewUserReviewsBinding by bindViewGroup {
		ViewBindingInflater(ViewUserReviewsBinding::class.java).bind(this@UserReviewsCarousel)
	}
	/**
	 * The adapter is created on first use, which is the reviews assignment in init.
	 */
	private val adapterHolder: Lazy<UserReviewsAdapter> = lazy { UserReviewsAdapter(context) }
	private val adapter: UserReviewsAdapter
		get() = adapterHolder.value

	/**
	 * Half the screen width left over beside one item; set once in init.
	 */
	val sidePadding: Int
	val attachListener: UserReviewsCarouselOnAttached

	init {
		val inflater = LayoutInflater.from(context)
		// The layout goes into this view before binding is first read below.
		checkNotNull(inflater.inflate(2131624190, this, true))

		clipToPadding = false
		clipChildren = false
		adapter.reviews = userReviews
		binding.viewPager.adapter = adapter

		val pager = binding.viewPager
		// Keeps up to 3 pages on each side of the current one built, so the neighbours showing at
		// the sides are already drawn.
		pager.offscreenPageLimit = 3
		val margin = MiscUtils.toPixels(16, 1)
		pager.setPageTransformer(MarginPageTransformer(margin))
		(pager.getChildAt(0) as? RecyclerView)?.apply {
			clipToPadding = false
			clipChildren = false
			overScrollMode = View.OVER_SCROLL_NEVER
		}

		// System gesture exclusion exists only from Android 10.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			pager.viewTreeObserver.addOnGlobalLayoutListener(
				UserReviewsGestureExclusionListener(pager, binding)
			)
		}

		val minItemWidth = MiscUtils.toPixels(280, 1)
		val maxItemWidth = MiscUtils.toPixels(330, 1)
		val screenWidth = context.resources.displayMetrics.widthPixels
		// With screenWidth 1080, minItemWidth 840 and maxItemWidth 990, 1080 × 0.65 = 702 rises to
		// 840 and sidePadding is (1080 − 840) / 2 = 120.
		val itemWidth = (screenWidth * 0.65).toInt().coerceIn(minItemWidth, maxItemWidth)
		sidePadding = (screenWidth - itemWidth) / 2

		(binding.viewPager.getChildAt(0) as? RecyclerView)?.apply {
			// Equal side padding centres one item. Top and bottom keep their own padding.
			setPadding(
				sidePadding,
				paddingTop,
				sidePadding,
				paddingBottom
			)
		}

		// Tabs only mark the current page; tapping them does nothing.
		TabLayoutMediator(binding.tabLayout, pager) { tab, _ -> tab.view.isClickable = false }.attach()
		attachListener = UserReviewsCarouselOnAttached(this)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Without a lifecycle owner up the view tree, no observer is added.
		val lifecycleOwner = ViewExtensions.findLifecycleOwner(this) ?: return
		lifecycleOwner.lifecycle.addObserver(UserReviewsCarouselAttachObserver(this, lifecycleOwner))
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		val displayMetrics = context.resources.displayMetrics
		// For example, a 2400 px tall screen at 3x density is 800 dp, so tabs stay in portrait
		// with two or more reviews; every other case hides them.
		if (DimensionRounder.round(
				ThemeAttributes.pxToDp(displayMetrics.heightPixels, Resources.getSystem().displayMetrics)
			) >= 720
		) {
			// Tabs stay visible on tall screens when there is more than one review
			if (!ThemeAttributes.isLandscape(context) && userReviews.size > 1) {
				return
			}
		}
		// GONE is never undone here, so a later size change can't bring the tabs back.
		binding.tabLayout.visibility = View.GONE
		requestLayout()
	}

	companion object {

		/**
		 * These expose the private adapter and binding to code outside the class.
		 */
		@JvmStatic
		fun getAdapterOf(carousel: UserReviewsCarousel): UserReviewsAdapter = carousel.adapter

		@JvmStatic
		fun getBindingOf(carousel: UserReviewsCarousel): ViewUserReviewsBinding = carousel.binding
	}

	class UserReviewsAdapter(private val context: Context) :
		RecyclerView.Adapter<UserReviewsAdapter.ReviewViewHolder>() {

		/**
		 * 0 means no height measured yet; ReviewHeightListener sets it.
		 */
		var itemHeight: Int = 0
		var reviews: List<UserReview> = emptyList()

		override fun getItemCount(): Int = reviews.size

		/**
		 * The title shows the review text and the body shows its author.
		 */
		override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
			val review = reviews[position]
			holder.titleView.setText(review.text)
			holder.bodyView.setText(review.author)
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
			val view = LayoutInflater.from(parent.context).inflate(2131624060, parent, false)
			val holder = ReviewViewHolder(view)
			view.clipToOutline = true
			val typeface = ThemeAttributes.resolveTypeface(context, R.attr.userReviewTextTypeface)
			holder.titleView.typeface = FontLoader.load(context, typeface, FontFamily.regular)
			if (itemHeight == 0) {
				// The common item height is measured once the first item has been laid out
				view.viewTreeObserver.addOnGlobalLayoutListener(ReviewHeightListener(view, this, holder))
				return holder
			}
			view.layoutParams.height = itemHeight
			view.requestLayout()
			return holder
		}

		class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

			/**
			 * Both lookups throw if the item layout lacks the view.
			 */
			val titleView: TextView = itemView.findViewById<TextView>(2131427998)!!
			val bodyView: TextView = itemView.findViewById<TextView>(2131427997)!!
		}

		companion object {

			/**
			 * Only text size, gravity and typeface are copied, so measurement matches the real
			 * view only as far as these decide its height.
			 */
			@JvmStatic
			fun copyTextStyle(
				view: TextView,
				params: ViewGroup.LayoutParams
			): TextView {
				val copiedView = TextView(view.context)
				copiedView.layoutParams = params
				copiedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize)
				copiedView.gravity = view.gravity
				copiedView.typeface = view.typeface
				return copiedView
			}
		}
	}
}
