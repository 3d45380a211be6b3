/*
 * Forwards billing callbacks to one of two owners, chosen by kind. Purchase and update events tell
 * an ads activity that ads are initialized. A restore passes the product to that activity's
 * onProductChanged. For a stopwatch state store, all three events reload its products and push
 * them to its sink. Because one class serves both owners, each callback branches on kind and casts
 * owner to match.
 */
package app.billing

import app.purchase.ProductIdentifier
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import com.zenrolio.foundation.android.advertising.integration.BaseZenrolioAdsActivity
import com.zenrolio.foundation.applicationmanagement.market.Product
import stopwatch.StopwatchStateStore

/**
 * owner must be of the type that kind implies, or the cast in each callback throws
 * ClassCastException.
 */
class ProductListener(
    val owner: Any,
    val kind: Int,
) : PurchaseListener, Any() {
    // kind 0: the owner is a BaseZenrolioAdsActivity; any other kind: a StopwatchStateStore.
    override fun onPurchaseFailed(
        errorType: PurchaseError,
        purchaseToken: String?,
        productIdentifier: Boolean
    ) {
        // Neither kind reacts to a failed purchase.
    }

    override fun onProductPurchased(product: Product) {
        if (kind == 0) {
            val self = owner as BaseZenrolioAdsActivity
            self.onAdsInitialized()
        } else {
            val self = owner as StopwatchStateStore
            val result = self.loadProducts()
            // The first argument is always null here, so only the freshly loaded products are
            // passed on.
            self.sink.updateState(null, result)
        }
    }

    override fun onProductRestored(product: Product) {
        if (kind == 0) {
            val self = owner as BaseZenrolioAdsActivity
            // Only the restore path hands the product itself to the activity.
            self.onProductChanged(product)
        } else {
            val self = owner as StopwatchStateStore
            val result = self.loadProducts()
            self.sink.updateState(null, result)
        }
    }

    override fun onPurchaseUpdated(product: ProductIdentifier) {
        if (kind == 0) {
            val self = owner as BaseZenrolioAdsActivity
            self.onAdsInitialized()
        } else {
            val self = owner as StopwatchStateStore
            val result = self.loadProducts()
            self.sink.updateState(null, result)
        }
    }

    override fun onPurchasesLoaded(skus: List<*>) {
        // Neither kind reacts to the loaded purchases.
    }

}
