package com.zenrolio.foundation.android.userinteraction.subscription.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.carousel.FeaturesCarousel
import app.carousel.StandardCarouselPageListener

class StandardFeaturesCarouselAttachObserver(
    val carousel: FeaturesCarousel,
    val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    override fun b(owner: LifecycleOwner) {
        // Posts layoutHelper 2000 ms later and adds a new page listener every time b runs.
        carousel.handler.postDelayed(carousel.layoutHelper, 2000)
        FeaturesCarousel.getBindingOf(carousel).pager.addListener(StandardCarouselPageListener(carousel, this))
    }

    override fun c(owner: LifecycleOwner) {
        // Cancels the delayed post only if it has not run yet. The page listener stays added.
        carousel.handler.removeCallbacks(carousel.layoutHelper)
    }
}
