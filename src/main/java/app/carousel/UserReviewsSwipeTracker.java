/*
 * Logs a SubscriptionScreenUserSwipe event through the Analytics singleton each time a page is
 * selected. It is the callback that the user-reviews carousel registers once the user starts
 * dragging. Scroll progress and scroll state are ignored.
 */
package app.carousel;

import androidx.viewpager2.widget.ViewPager2;

import app.analytics.events.CustomEvent;
import app.analytics.Analytics;

public final class UserReviewsSwipeTracker extends ViewPager2.OnPageChangeCallback {
    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        Analytics.INSTANCE.logEvent(new CustomEvent("SubscriptionScreenUserSwipe"));
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageScrollStateChanged(int state) {
    }
}
