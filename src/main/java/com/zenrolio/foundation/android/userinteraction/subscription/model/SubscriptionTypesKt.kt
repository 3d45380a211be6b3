/*
 * Extension helpers that read plan-indexed promotions and trial products from a SubscriptionType,
 * returning null or a fallback when the type lacks them.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import subscription.PlanIndex
import config.PromotionSubscription
import plan.Orientated

/**
 * Returns null for any type that is not a PromotionSubscription; otherwise the smart cast exposes
 * promotions, and the index picks its first, second or third slot.
 */
fun SubscriptionType.promotionFor(index: PlanIndex): Promotion? {
    if (this !is PromotionSubscription) {
        return null
    }
    return when (index) {
        PlanIndex.FIRST -> promotions.first
        PlanIndex.SECOND -> promotions.second
        PlanIndex.THIRD -> promotions.third
    }
}

/**
 * Never returns null: without trial products it falls back to EmptyTrialProducts.
 */
fun SubscriptionType.trialProductsOf(): TrialProducts =
    (productsConfig as? Orientated)?.trialProducts ?: EmptyTrialProducts
