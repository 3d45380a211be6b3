package app.purchase2

import android.app.Activity
import app.dates.Variant

interface PromotionUi {

    val isPremium: Boolean

    val hasRemoveAds: Boolean

    val isEligible: Boolean

    /** Whether the purchase flow is offered: to a user who may still buy (the drawer's remove-ads item). */
    val isPremiumFlowEnabled: Boolean
        get() = isEligible

    /**
     * Default bodies do nothing, so implementations override only the screens they support.
     */
    fun showDiscountBanner(activity: Activity, period: Variant) {

    }

    fun showSubscriptionScreen(activity: Activity, placement: String) {

    }

    fun showPurchaseScreen(activity: Activity, placement: String) {

    }
}
