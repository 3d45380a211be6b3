package app.carousel

/**
 * The reviews carousel's auto-scroll: each run moves the pager to the next review (the last one
 * wraps to the first) and runs again 2.6 s later, until the carousel leaves the window.
 * UserReviewsCarouselAttachObserver starts it once the screen resumes; a drag stops it.
 */
class UserReviewsCarouselOnAttached(private val carousel: UserReviewsCarousel) : Runnable {

	override fun run() {
		if (!carousel.isAttachedToWindow) {
			return
		}
		val pager = UserReviewsCarousel.getBindingOf(carousel).viewPager
		val numberOfPages = UserReviewsCarousel.getAdapterOf(carousel).reviews.size
		pager.setCurrentItem((pager.currentItem + 1) % numberOfPages, true)
		carousel.handler.postDelayed(this, 2_600)
	}
}
