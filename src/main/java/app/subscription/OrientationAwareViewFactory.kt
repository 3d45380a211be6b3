/*
 * Builds the subscription plan view, choosing PreviewPlayer or VerticalPlanView from the products
 * config's orientation and the screen orientation. The built view is kept in plansView for later
 * use.
 */
package app.subscription

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import subscription.Orientation
import app.promotion.PlanView
import app.promotion.PreviewPlayer
import app.promotion.VerticalPlanView
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import plan.Orientated
import subscription.getAvailableProducts

class OrientationAwareViewFactory : SubscriptionViewFactory {

    var plansView: PlanView? = null

    override fun createView(
        context: Context,
        frameLayout: FrameLayout,
        config: SubscriptionConfig,
    ): View {
        val productsConfig = config.type.productsConfig as? Orientated
        // A products config that is not Orientated defaults to horizontal.
        val targetOrientation = productsConfig?.orientation ?: Orientation.HORIZONTAL

        // True only in landscape with more than one available product; it then forces
        // PreviewPlayer even for a vertical config.
        val isHighlightProductAboveList = context.resources.let {
            it.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                    config.type.productsConfig.products.getAvailableProducts().size > 1
        }

        // Example: a vertical config in portrait gives VerticalPlanView; the same config in
        // landscape with two available products gives PreviewPlayer.
        val view: PlanView = if (targetOrientation == Orientation.HORIZONTAL || isHighlightProductAboveList) {
            PreviewPlayer(context)
        } else {
            VerticalPlanView(context)
        }

        // Overwritten by each createView call, so it refers to the most recent view only.
        plansView = view
        return view
    }
}
