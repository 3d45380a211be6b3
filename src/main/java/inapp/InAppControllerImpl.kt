package inapp

import android.app.Activity
import app.support2.ClockProvider
import app.support2.ProductType
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionActivity

/**
 * Opens the purchase screen with the config the app's config provider builds for the placement.
 * The purchase controller reads [configProvider] back to build the subscription screen's config.
 */
class InAppControllerImpl(val configProvider: ClockProvider) : InAppController {

    override fun showPurchase(activity: Activity, placement: String) {
        PurchaseActivity.start(activity, configProvider.createPurchaseConfig(placement))
    }

    override fun startPurchaseFlow(activity: Activity, placement: String) {
        SubscriptionActivity.start(activity, configProvider.createSubscriptionConfig(activity, placement, ProductType.Premium))
    }
}
