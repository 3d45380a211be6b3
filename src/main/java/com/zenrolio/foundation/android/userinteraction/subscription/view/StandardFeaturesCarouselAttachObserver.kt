/*
 * Lifecycle observer that schedules a FeaturesCarousel's layoutHelper on resume and cancels it on
 * pause. It attaches one StandardCarouselPageListener to the carousel's pager and keeps it for the
 * observer's lifetime.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.carousel.FeaturesCarousel
import app.carousel.StandardCarouselPageListener

class StandardFeaturesCarouselAttachObserver(
    val carousel: FeaturesCarousel,
    val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    private var pageListener: StandardCarouselPageListener? = null

    override fun onResume(owner: LifecycleOwner) {
        // Posts layoutHelper 2000 ms later and adds the page listener the first time onResume runs.
        carousel.handler.postDelayed(carousel.layoutHelper, 2000)
        if (pageListener == null) {
            val listener = StandardCarouselPageListener(carousel, this)
            pageListener = listener
            FeaturesCarousel.getBindingOf(carousel).pager.addListener(listener)
        }
    }

    /**
     * Only the pending layoutHelper is cancelled here. The page listener stays attached, and the
     * null check in onResume stops later resumes from adding another.
     */
    override fun onPause(owner: LifecycleOwner) {
        carousel.handler.removeCallbacks(carousel.layoutHelper)
    }
}
