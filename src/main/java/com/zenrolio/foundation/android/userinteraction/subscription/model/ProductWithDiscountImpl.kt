/*
 * Parcelable product/discount pair whose internal constructor, mirrored by copy() through
 * ConsistentCopyVisibility, limits construction to this module.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import com.zenrolio.foundation.applicationmanagement.market.Product
import kotlinx.parcelize.Parcelize

@Parcelize
@ConsistentCopyVisibility
data class ProductWithDiscountImpl internal constructor(
    override val product: Product,
    override val discountProduct: Product?,
) : ProductWithDiscount
