package adapter

import app.purchase2.PromotionUi

/**
 * The purchase configuration of InAppPurchaseConfig.DEFAULT: no store stands behind it, so nothing
 * is premium, no ads are removed and nobody is eligible; its screens open nothing.
 */
class BillingConfig(val kind: Int) : PromotionUi {

    override val isPremium: Boolean
        get() = false

    override val hasRemoveAds: Boolean
        get() = false

    override val isEligible: Boolean
        get() = false
}
