/*
 * Pairs a billing result with its product details list, which may be null.
 */
package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

data class ProductDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: MutableList<ProductDetails>?
)
