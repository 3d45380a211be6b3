/*
 * Shows a full-size features carousel as the discount page content. createView builds the carousel
 * and keeps two bound references to it. Later scroll positions and loaded feature lists are passed
 * on through those references. Any call made before createView is dropped, because both references
 * are still null at that point.
 */
package subscription.discount

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.carousel.FeaturesCarousel
import app.carousel.ItemsListener
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig

internal class FeaturesSubscriptionView : ScrollableDiscountView, ItemsListener {

    private var onScroll: ((Int) -> Unit)? = null

    private var featuresUpdater: ((List<Feature>) -> Unit)? = null

    override fun createView(context: Context, parent: FrameLayout?, config: SubscriptionConfig): View {
        val featuresCarousel = FeaturesCarousel(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Bound method references tie the callbacks to this carousel instance, so a second
        // createView call sends later scrolls and feature lists to the newest carousel only.
        onScroll = featuresCarousel::handlePageSelect
        featuresUpdater = featuresCarousel::updateFeatures

        return featuresCarousel
    }

    override fun onScrolled(position: Int) {
        onScroll?.invoke(position)
    }

    override fun onItemsLoaded(features: List<Feature>) {
        featuresUpdater?.invoke(features)
    }
}
