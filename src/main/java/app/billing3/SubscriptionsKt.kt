/*
 * Chooses an offer of a subscription product and reads facts from its pricing phases: selectOffer
 * narrows by finitePhase, then prefers hasFreeTrial or falls back to cheapestOffer, which compares
 * minPriceMicros.
 */
package app.billing3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.zenrolio.foundation.applicationmanagement.market.Product
import java.util.Locale
import app.purchase.ProductIdentifier

// Prefers offers with a paid limited phase; within the chosen set a free trial wins, otherwise the cheapest offer.
fun ProductDetails.selectOffer(product: ProductIdentifier): ProductDetails.SubscriptionOfferDetails? {
    // Only subscription products carry offers; any other type yields null.
    if (productType != BillingClient.ProductType.SUBS) {
        return null
    }
    if (product !is Product.Subscription) {
        return null
    }
    // A null or empty offer list yields null, so every list reaching cheapestOffer has at least
    // one entry.
    subscriptionOfferDetails?.takeIf { it.isNotEmpty() }?.let { offers ->
        val candidates = offers.filter { it.finitePhase() != null }
        if (candidates.isNotEmpty()) {
            return candidates.firstOrNull { it.hasFreeTrial() } ?: candidates.cheapestOffer()
        }
        return offers.firstOrNull { it.hasFreeTrial() } ?: offers.cheapestOffer()
    }
    return null
}

/**
 * Keeps the first offer with the lowest minPriceMicros, since ties do not replace it: minimums
 * 4_990_000 then 2_990_000 pick the second.
 */
private fun List<ProductDetails.SubscriptionOfferDetails>.cheapestOffer(): ProductDetails.SubscriptionOfferDetails {
    var offer = this[0]
    if (size > 1) {
        var lowestPrice = offer.pricingPhases.pricingPhaseList.minPriceMicros()
        subList(1, size).forEach {
            val price = it.pricingPhases.pricingPhaseList.minPriceMicros()
            if (lowestPrice > price) {
                offer = it
                lowestPrice = price
            }
        }
    }
    return offer
}

/**
 * First phase billed for a set number of cycles at a non-zero price, or null; free phases never
 * match.
 */
fun ProductDetails.SubscriptionOfferDetails.finitePhase() =
    pricingPhases.pricingPhaseList.firstOrNull {
        it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING &&
                it.billingCycleCount != 0 &&
                it.priceAmountMicros != 0L
    }

/**
 * Ignores free phases so a trial cannot make an offer cheapest: phases 0 and 9_990_000 give
 * 9_990_000.
 */
fun List<ProductDetails.PricingPhase>.minPriceMicros() =
    filter { it.priceAmountMicros != 0L }
        .minOf { it.priceAmountMicros }

fun ProductDetails.SubscriptionOfferDetails.infinitePhase() =
    pricingPhases.pricingPhaseList.find {
        it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING &&
                it.billingCycleCount == 0
    }

/**
 * Returns 0 without a free limited phase or a parseable period; months count as 30 days, years as
 * 365.
 */
fun ProductDetails.SubscriptionOfferDetails.periodInDays(): Int {
    val phase = pricingPhases.pricingPhaseList.find {
        it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING &&
                it.priceAmountMicros == 0L
    } ?: return (0)

    phase.billingPeriod ?: return 0

    // ISO 8601 period such as "P7D" or "P1M"
    val p = Regex("P(\\d+?)([DWMY])", RegexOption.IGNORE_CASE)
    val matcher = p.find(phase.billingPeriod)

    if (matcher == null || matcher.groupValues.size < 3) return 0;

    val count = matcher.groupValues[1].toIntOrNull() ?: 0
    // Only the first count and unit are read, so "P1M2D" gives 30 and "P2W" gives 14.
    val daysInUnit = when (matcher.groupValues[2].lowercase(Locale.ROOT)) {
        "d" -> 1
        "w" -> 7
        "m" -> 30
        "y" -> 365
        else -> return (0)
    }

    return count * daysInUnit
}

fun ProductDetails.SubscriptionOfferDetails.hasFreeTrial() =
    pricingPhases.pricingPhaseList.any {
        it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING &&
                it.priceAmountMicros == 0L
    }
