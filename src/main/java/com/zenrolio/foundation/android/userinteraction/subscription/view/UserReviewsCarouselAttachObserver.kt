/*
 * Lifecycle observer that schedules a UserReviewsCarousel's attachListener on resume. It keeps one
 * page-change callback registered on the carousel's ViewPager only between resume and pause.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.carousel.UserReviewsCarousel
import app.carousel.UserReviewsCarouselPageListener

class UserReviewsCarouselAttachObserver(
    val carousel: UserReviewsCarousel,
    val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    /**
     * Holds the callback registered by the latest onResume, so onPause can unregister that same
     * instance.
     */
    private var pageListener: UserReviewsCarouselPageListener? = null

    override fun onResume(owner: LifecycleOwner) {
        // Posts attachListener 2000 ms later and adds a new page listener every time onResume runs.
        carousel.handler.postDelayed(carousel.attachListener, 2000)
        val listener = UserReviewsCarouselPageListener(carousel, this)
        pageListener = listener
        UserReviewsCarousel.getBindingOf(carousel).viewPager.registerOnPageChangeCallback(listener)
    }

    /**
     * Cancels the delayed attachListener and unregisters the current callback. Clearing the field
     * pairs each registration with one removal, because onResume always creates a new callback.
     */
    override fun onPause(owner: LifecycleOwner) {
        carousel.handler.removeCallbacks(carousel.attachListener)
        pageListener?.let { UserReviewsCarousel.getBindingOf(carousel).viewPager.unregisterOnPageChangeCallback(it) }
        pageListener = null
    }
}
