/*
 * Watches the features carousel's pager for the start of a user drag. When a drag starts, it
 * cancels the carousel's pending layoutHelper runnable and posts a DispatchRunnable of kind 0.
 * That runnable carries the carousel, this listener and the attach callback. Page selection and
 * scroll offsets are left to the base class.
 */
package app.carousel;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrolio.foundation.android.userinteraction.subscription.view.StandardFeaturesCarousel$onAttachedToWindow$1;

public final class StandardCarouselPageListener extends ViewPager2.OnPageChangeCallback {

    public final StandardFeaturesCarousel host;

    public final StandardFeaturesCarousel$onAttachedToWindow$1 listener;

    public StandardCarouselPageListener(StandardFeaturesCarousel standardFeaturesCarousel, StandardFeaturesCarousel$onAttachedToWindow$1 attachedCallback) {
        this.host = standardFeaturesCarousel;
        this.listener = attachedCallback;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
        // 1 is ViewPager2.SCROLL_STATE_DRAGGING
        if (state == 1) {
            StandardFeaturesCarousel standardFeaturesCarousel = this.host;
            // The pending runnable is removed before anything is posted, so a step that is already
            // queued cannot run after the drag has begun.
            standardFeaturesCarousel.getHandler().removeCallbacks(standardFeaturesCarousel.layoutHelper);
            // The work is posted instead of run directly, so it executes on the pager's thread
            // after this callback has returned.
            StandardFeaturesCarousel.getBinding(standardFeaturesCarousel).viewPager.post(new DispatchRunnable(standardFeaturesCarousel, this, this.listener, 0));
        }
    }

}
