/*
 * Turns paywall promotions, paywall types and store products into the fixed strings that paywall
 * analytics events carry. Changing a string changes the value that analytics receives.
 */
package app.subscription.analytics

import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.applicationmanagement.market.Product

/** The plan's label as the paywall events name it. */
internal fun promoLabelOf(promotion: Promotion?): String = when (promotion) {
    Promotion.Popular -> "popular"
    Promotion.BestOffer -> "best_offer"
    is Promotion.Discount.Fixed -> "discount_${promotion.value}"
    is Promotion.Discount.Calculated -> "discount"
    // A plan without a promotion still gets a label, "none", and never an empty value.
    null -> "none"
}

/**
 * Names the paywall by its type alone. contentTypeOf below also looks at what the type holds.
 */
internal fun planTypeOf(type: SubscriptionType): String = when (type) {
    is SubscriptionType.Standard -> "standard"
    is SubscriptionType.Discount -> "discount"
    is SubscriptionType.WinBack -> "win_back"
}

/**
 * A Standard paywall gives "reviews" when it has reviews and "features" when reviews is null. A
 * Discount paywall gives "advanced" for an Advanced block and "base" for any other block.
 */
internal fun contentTypeOf(type: SubscriptionType): String = when (type) {
    is SubscriptionType.Standard -> if (type.reviews != null) "reviews" else "features"
    is SubscriptionType.Discount -> if (type.block is DiscountBlockConfig.Advanced) "advanced" else "base"
    is SubscriptionType.WinBack -> "win_back"
}

/** "true" when the paywall shows the trial toggle. */
internal fun toggleOf(type: SubscriptionType): String = type.hasTrialToggle().toString()

/** The analytics name of a product's billing period (AppUtils' productPeriodName). */
internal fun productPeriodName(product: Product): String = when (product) {
    is Product.Subscription.Weekly -> "Weekly"
    is Product.Subscription.Monthly -> "Monthly"
    is Product.Subscription.Trimonthly -> "3 months"
    is Product.Subscription.Semiannual -> "6 months"
    is Product.Subscription.Annual -> "Yearly"
    is Product.Purchase -> "Forever"
    else -> throw NoWhenBranchMatchedException()
}
