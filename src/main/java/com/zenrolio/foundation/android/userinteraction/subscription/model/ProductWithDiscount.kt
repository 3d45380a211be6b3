/*
 * Sealed parcelable pairing of a product with an optional discount product; null means none.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product

sealed interface ProductWithDiscount : Parcelable {
    val product: Product
    val discountProduct: Product?
}
