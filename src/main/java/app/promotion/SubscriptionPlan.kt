package app.promotion

import app.purchase.DefaultSource
import app.purchase.RecurrenceType
import subscription.PlanIndex

/**
 * One plan slot of the paywall: the store's [price] ([priceValue] in currency units), the price
 * before the discount or of the reference plan ([priceInstallment]), how often it bills, its trial
 * days and the label it carries.
 */
data class SubscriptionPlan(
    val price: String,
    val priceValue: Double,
    val priceInstallment: String?,
    val period: RecurrenceType,
    val trial: Int,
    val promotion: PriceInfo?,
    val hasOriginalPrice: Boolean,
    val sku: String,
) {
    companion object {
        /** A slot with no product configured. */
        val Unavailable = SubscriptionPlan("", 0.0, null, DefaultSource, 0, null, false, "")
    }
}

/** The label on a plan: popular, best offer or a discount ([DiscountValue]). */
interface PriceInfo

data object PopularLabel : PriceInfo

data object BestOfferLabel : PriceInfo

/** A plan the user tapped: its slot, its product id and where it was tapped. */
data class PlanClick(val index: PlanIndex, val productId: String, val trackingCode: String)
