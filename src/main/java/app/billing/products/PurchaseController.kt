package app.billing.products

import android.app.Activity
import app.dates.Variant
import app.inapp.InAppController
import app.inapp.InAppControllerImpl
import app.inapp.checkPlacement
import app.purchase2.PromotionUi
import app.support2.UserTierProvider
import app.userinteraction.config.UserInteractionConfigProvider
import app.tier.hasPremium
import app.tier.isPaidUser
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity

/**
 * Premium and remove-ads both follow hasPremium; only users who are not paid count as eligible.
 */
internal class PurchaseController(private val inAppController: InAppController, private val userTierProvider: UserTierProvider) : PromotionUi {

    override fun isEligible(): Boolean {
        return !userTierProvider.isPaidUser
    }

    override fun isPremium(): Boolean {
        return userTierProvider.hasPremium
    }

    override fun hasRemoveAds(): Boolean {
        return userTierProvider.hasPremium
    }

    /**
     * The period is not used; the banner always opens the purchase screen with placement
     * "discountBanner".
     */
    override fun showDiscountBanner(activity: Activity, period: Variant) {
        showPurchaseScreen(activity, "discountBanner")
    }

    override fun showPurchaseScreen(activity: Activity, placement: String) {
        // The placement is checked before the screen opens. The injected controller must be an
        // InAppControllerImpl, or the cast throws ClassCastException.
        checkPlacement(placement)
        (inAppController as InAppControllerImpl).showPurchase(activity, placement)
    }

    override fun showSubscriptionScreen(activity: Activity, placement: String) {
        // Also requires its configProvider to be a UserInteractionConfigProvider.
        val controller = inAppController as InAppControllerImpl
        val config = (controller.configProvider as UserInteractionConfigProvider).createPurchaseConfig(placement)
        PurchaseActivity.start(activity, config)
    }
}
