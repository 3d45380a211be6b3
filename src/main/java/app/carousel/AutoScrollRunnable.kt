/*
 * Scrolls the carousel's pager to the next page and reposts itself every 2600 ms, stopping once
 * the carousel is no longer attached to a window.
 */
package app.carousel

import app.paging.ViewPagerScroller

class AutoScrollRunnable(private val carousel: FeaturesCarousel) : Runnable {

	override fun run() {
		if (!carousel.isAttachedToWindow) {
			return
		}
		val pager = carousel.binding.viewPager
		val numberOfPages = carousel.adapter.features.size
		val currentPage = carousel.binding.viewPager.currentItem
		// With 4 features, page 3 wraps to (3 + 1) % 4 = 0.
		val nextPage = (currentPage + 1) % numberOfPages
		val pageWidth =
			carousel.width - carousel.paddingLeft - carousel.paddingRight - carousel.sidePadding - carousel.sidePadding
		ViewPagerScroller.scrollToPage(pager, nextPage, pageWidth)

		carousel.handler.postDelayed(this, 2_600)
	}
}
