package com.zenrolio.foundation.android.userinteraction.subscription.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.carousel.UserReviewsCarousel
import app.carousel.UserReviewsCarouselPageListener

class UserReviewsCarouselAttachObserver(
    val carousel: UserReviewsCarousel,
    val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    override fun b(owner: LifecycleOwner) {
        // Posts attachListener 2000 ms later and adds a new page listener every time b runs.
        carousel.handler.postDelayed(carousel.attachListener, 2000)
        UserReviewsCarousel.bindingOf(carousel).pager.addListener(UserReviewsCarouselPageListener(carousel, this))
    }

    override fun c(owner: LifecycleOwner) {
        // Cancels the delayed attachListener post only if it has not run yet.
        carousel.handler.removeCallbacks(carousel.attachListener)
    }
}
