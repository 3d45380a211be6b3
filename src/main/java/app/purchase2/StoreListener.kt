/*
 * Passes a store's failures and completed purchases on to each of the purchase manager's pending
 * updaters.
 */
package app.purchase2

import app.purchase.ProductIdentifier
import app.purchase.PurchaseError

/**
 * Hands a store's results to its [purchaseManager]: the purchase branches of the former
 * adapter.ListenerAdapter grab-bag.
 */
class StoreListener(@JvmField val purchaseManager: PurchaseManager) {

    fun notifyFailure(error: PurchaseError, sku: String?, recoverable: Boolean) {
        val manager = purchaseManager
        // With no status updaters registered, the manager is marked as failed to connect before
        // the pending updaters hear of the failure.
        if (manager.statusUpdaters.isEmpty()) {
            manager.connectionFailed = true
        }
        for (listener in manager.pendingUpdaters) {
            listener.onPurchaseFailed(error, sku, recoverable)
        }
    }

    fun notifyPurchased(product: ProductIdentifier) {
        val manager = purchaseManager

        // Storage records the purchase before any updater is told, and the user status is reported
        // after all of them.
        manager.storage.onPurchaseConsumed(product)
        for (listener in manager.pendingUpdaters) {
            listener.onPurchaseUpdated(product)
        }

        manager.reportUserStatus()
    }
}
