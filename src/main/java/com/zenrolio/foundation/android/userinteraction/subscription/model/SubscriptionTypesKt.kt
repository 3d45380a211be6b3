package com.zenrolio.foundation.android.userinteraction.subscription.model

import subscription.PlanIndex
import config.PromotionSubscription
import config.TrialProductsConfig

fun SubscriptionType.promotionFor(index: PlanIndex): Promotion? {
    // Types that are not PromotionSubscription have no promotions, so every plan index gets null.
    if (this !is PromotionSubscription) {
        return null
    }
    return when (index) {
        PlanIndex.First -> promotions().first
        PlanIndex.Second -> promotions().second
        PlanIndex.Third -> promotions().third
    }
}

/**
 * Never returns null: without TrialProductsConfig it falls back to EmptyTrialProducts.instance.
 */
fun SubscriptionType.trialProductsOf(): TrialProducts =
    (productsConfig() as? TrialProductsConfig)?.trialProducts() ?: EmptyTrialProducts.instance
