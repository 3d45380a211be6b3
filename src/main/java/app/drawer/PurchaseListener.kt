/*
 * Forwards purchase callbacks to one drawer item, and variant decides how that item is treated.
 * With 0 the item is cast to SubscriptionDrawerItem and its visibility is refreshed. Any other
 * value casts it to RemoveAdsDrawerListItem and calls e(). Purchased, restored and updated events
 * take this path, while failure and load events return without acting.
 */
package app.drawer

import app.purchase.ProductIdentifier
import app.purchase.PurchaseListener as PurchaseCallback
import app.purchase.PurchaseError
import com.zenrolio.foundation.android.components.drawer.DrawerTextItem
import com.zenrolio.foundation.android.userinteraction.drawer.RemoveAdsDrawerListItem
import com.zenrolio.foundation.applicationmanagement.market.Product

class PurchaseListener(
    item: DrawerTextItem,
    variant: Int
) : PurchaseCallback {

    val item: DrawerTextItem = item
    /**
     * Must match the runtime type of item: 0 needs a SubscriptionDrawerItem and any other value a
     * RemoveAdsDrawerListItem, or the casts in the event handlers throw ClassCastException.
     */
    val variant: Int = variant

    private fun refreshItems(list: List<*>) { }

    private fun clearItems(list: List<*>) { }

    override fun onPurchaseFailed(
        errorType: PurchaseError,
        message: String?,
        flag: Boolean
    ) {
        // Both branches return, so a failed purchase leaves the item unchanged whatever the
        // variant.
        when (variant) {
            0 -> return
            else -> return
        }
    }

    override fun onProductPurchased(product: Product?) {
        when (variant) {
            0 -> SubscriptionDrawerItem.typeTag
            else -> RemoveAdsDrawerListItem.d
        }
        // With variant 0, a completed purchase re-reads eligibility from PurchaseManager, so the
        // item may become GONE.
        when (variant) {
            0 -> (item as SubscriptionDrawerItem).updateVisibility()
            else -> (item as RemoveAdsDrawerListItem).e()
        }
    }

    override fun onProductRestored(product: Product?) {
        when (variant) {
            0 -> SubscriptionDrawerItem.typeTag
            else -> RemoveAdsDrawerListItem.d
        }
        when (variant) {
            0 -> (item as SubscriptionDrawerItem).updateVisibility()
            else -> (item as RemoveAdsDrawerListItem).e()
        }
    }

    /**
     * Both variants ignore loaded purchase lists; only purchase, restore and update events refresh
     * the item.
     */
    override fun onPurchasesLoaded(list: List<*>?) {
        when (variant) {
            0 -> { }
            else -> { }
        }
    }

    override fun onPurchaseUpdated(productIdentifier: ProductIdentifier?) {
        when (variant) {
            0 -> SubscriptionDrawerItem.typeTag
            else -> RemoveAdsDrawerListItem.d
        }
        when (variant) {
            0 -> (item as SubscriptionDrawerItem).updateVisibility()
            else -> (item as RemoveAdsDrawerListItem).e()
        }
    }
}
