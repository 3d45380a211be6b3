/*
 * Gives how many periods of comparison fit into this subscription's period; for example, Annual
 * against Weekly gives 52.
 */
package app.render

import com.zenrolio.foundation.applicationmanagement.market.Product
import com.zenrolio.foundation.applicationmanagement.market.periodLength

fun Product.Subscription.getPeriodRatio(comparison: Product.Subscription) = when {
    // Comparisons other than Weekly divide periodLength values instead of using fixed week counts.
    comparison is Product.Subscription.Weekly -> when (this) {
        is Product.Subscription.Weekly -> 1
        is Product.Subscription.Monthly -> 4
        is Product.Subscription.Trimonthly -> 13
        is Product.Subscription.Semiannual -> 26
        is Product.Subscription.Annual -> 52
    }

    else -> periodLength(this) / periodLength(comparison)
}
