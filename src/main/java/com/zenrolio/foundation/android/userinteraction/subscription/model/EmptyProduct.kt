/*
 * Placeholder ProductWithDiscount: a single parcelable object holding Purchase("empty") and no
 * discount product.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import com.zenrolio.foundation.applicationmanagement.market.Product
import kotlinx.parcelize.Parcelize

@Parcelize
data object EmptyProduct : ProductWithDiscount {
    override val product = Product.Purchase("empty")
    override val discountProduct = null
}
