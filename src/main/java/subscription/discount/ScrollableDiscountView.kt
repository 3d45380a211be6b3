/*
 * Extends the view factory with scroll hooks. Setting an observer defaults to doing nothing, while
 * onScrolled must be implemented.
 */
package subscription.discount

import app.carousel.ValueChangeListener
import app.subscription.SubscriptionViewFactory

internal interface ScrollableDiscountView : SubscriptionViewFactory {
    fun setScrollObserver(scrollObserver: ValueChangeListener) = Unit

    fun onScrolled(scrollPosition: Int)
}
