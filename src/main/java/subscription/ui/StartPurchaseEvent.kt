/*
 * Action that has the subscription fragment start the store purchase for a product. The offering
 * travels with the event and appears in toString, but it is not passed to startPurchase.
 */
package subscription.ui

import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionFragment
import com.zenrolio.foundation.applicationmanagement.market.Product

internal data class StartPurchaseEvent(val product: Product, val offering: String?) : PurchaseAction {
    /** The store's purchase flow starts for [product]. */
    override fun execute(fragment: SubscriptionFragment) = fragment.startPurchase(product)

    override fun toString(): String = "StartPurchase(product=$product, offering=$offering)"
}
