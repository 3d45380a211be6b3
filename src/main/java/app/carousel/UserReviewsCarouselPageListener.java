package app.carousel;

import androidx.viewpager2.widget.ViewPager2;

import com.zenrolio.foundation.android.userinteraction.subscription.view.UserReviewsCarouselAttachObserver;

public final class UserReviewsCarouselPageListener extends ViewPager2.OnPageChangeCallback {

    public final UserReviewsCarousel host;

    public final UserReviewsCarouselAttachObserver listener;

    public UserReviewsCarouselPageListener(UserReviewsCarousel userReviewsCarousel, UserReviewsCarouselAttachObserver attachedCallback) {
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
            userReviewsCarousel.getHandler().removeCallbacks(userReviewsCarousel.getAttachListener());
            // DispatchRunnable's kind 1, as a plain lambda: the user took over, so this listener and
            // the observer go (no more auto-scroll) and the user's swipes are logged from now on.
            ViewPager2 pager = UserReviewsCarousel.getBindingOf(userReviewsCarousel).viewPager;
            pager.post(() -> {
                pager.unregisterOnPageChangeCallback(this);
                listener.getLifecycleOwner().getLifecycle().removeObserver(listener);
                pager.registerOnPageChangeCallback(new UserReviewsSwipeTracker());
            });
        }
    }

}
