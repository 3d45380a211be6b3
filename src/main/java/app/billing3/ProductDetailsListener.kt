package app.billing3

import androidx.datastore.preferences.protobuf.l0_2
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import na.i_2

class ProductDetailsListener(private val callback: i_2) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        queryProductDetailsResult: QueryProductDetailsResult
    ) {
        // Wraps the billing result and the product details list, which may be null, into one value
        // and hands it to the callback via l0_2.H.
        l0_2.H(
            callback,
            ProductDetailsResult(
                billingResult,
                queryProductDetailsResult.productDetailsList
            )
        )
    }
}
