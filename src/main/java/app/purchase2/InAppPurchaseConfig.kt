/*
 * Bundles a store client, a purchase observer and a promotion UI, with a default made of a no-op
 * store and a null observer.
 */
package app.purchase2

import adapter.BillingConfig
import app.purchase.NullPurchaseObserver
import app.purchase.PurchaseObserver

data class InAppPurchaseConfig(
    val client: Store2,
    val storage: PurchaseObserver,
    val configuration: PromotionUi
) {

    companion object {

        val DEFAULT = InAppPurchaseConfig(NoOpStore(), NullPurchaseObserver(), BillingConfig(4))
    }
}
