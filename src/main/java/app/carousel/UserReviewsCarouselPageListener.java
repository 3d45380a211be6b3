package app.carousel;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrolio.foundation.android.userinteraction.subscription.view.UserReviewsCarousel$onAttachedToWindow$1;

public final class UserReviewsCarouselPageListener extends ViewPager2.OnPageChangeCallback {

    public final UserReviewsCarousel host;

    public final UserReviewsCarousel$onAttachedToWindow$1 listener;

    public UserReviewsCarouselPageListener(UserReviewsCarousel userReviewsCarousel, UserReviewsCarousel$onAttachedToWindow$1 attachedCallback) {
        this.host = userReviewsCarousel;
        this.listener = attachedCallback;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
        // 1 is ViewPager2.SCROLL_STATE_DRAGGING
        if (state == 1) {
            // Only the start of a drag reacts; idle and settling states leave scheduled callbacks
            // untouched.
            UserReviewsCarousel userReviewsCarousel = this.host;
            // Cancels the pending attachListener callback so it cannot run alongside the runnable
            // posted next.
            userReviewsCarousel.getHandler().removeCallbacks(userReviewsCarousel.attachListener);
            // Kind 1 here; StandardCarouselPageListener posts the same runnable type with 0.
            UserReviewsCarousel.getBinding(userReviewsCarousel).viewPager.post(new DispatchRunnable(userReviewsCarousel, this, this.listener, 1));
        }
    }

}
