/*
 * Adapts the in-app controller and the user-tier provider to the PromotionUi interface. The
 * eligibility and premium flags are read from the tier provider again on every access. The screen
 * methods pass the activity and a placement string either to the controller or to
 * PurchaseActivity.
 */
package app.billing.products

import android.app.Activity
import app.dates.Variant
import inapp.InAppController
import inapp.InAppControllerImpl
import inapp.checkPlacement
import app.purchase2.PromotionUi
import app.support2.UserTier
import app.support2.UserTierProvider
import app.support2.hasTier
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity

internal class PurchaseController(private val offerStore: InAppController, private val userTierProvider: UserTierProvider) : PromotionUi {

    /**
     * True only when the user has neither the NO_ADS tier nor premium; for example, a premium user
     * without NO_ADS gets false.
     */
    override val isEligible: Boolean
        get() = !(userTierProvider.hasTier(UserTier.NO_ADS) || userTierProvider.isPremium())

    override val isPremium: Boolean
        get() = userTierProvider.isPremium()

    override val hasRemoveAds: Boolean
        get() = userTierProvider.isPremium()

    override fun showDiscountBanner(activity: Activity, period: Variant) {
        // Routes to the regular purchase screen under the fixed placement "discountBanner", so
        // that placement also goes through the check in showPurchaseScreen.
        showPurchaseScreen(activity, "discountBanner")
    }

    override fun showPurchaseScreen(activity: Activity, placement: String) {
        // The placement is checked before the screen opens.
        checkPlacement(placement)
        offerStore.showPurchase(activity, placement)
    }

    override fun showSubscriptionScreen(activity: Activity, placement: String) {
        // Requires the injected controller to be an InAppControllerImpl, or the cast throws
        // ClassCastException.
        val controller = offerStore as InAppControllerImpl
        // The purchase config for the placement comes from the controller's config provider;
        // unlike showPurchaseScreen, this path runs no placement check.
        val config = controller.configProvider.createPurchaseConfig(placement)
        PurchaseActivity.start(activity, config)
    }
}
