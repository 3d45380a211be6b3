package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ProductDetailsListener(private val callback: CancellableContinuation<ProductDetailsResult>) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult
    ) {
        // Wraps the billing result and the product details list, which may be null, into one value
        // and resumes the waiting coroutine with it.
        callback.resume(
            ProductDetailsResult(
                billingResult,
                queryProductDetailsResult.productDetailsList
            )
        )
    }
}
