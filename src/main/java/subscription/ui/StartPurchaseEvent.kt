package subscription.ui

import com.zenrolio.foundation.applicationmanagement.market.Product

/**
 * offering may be null; it is taken from the screen config as is.
 */
internal data class StartPurchaseEvent(val product: Product, val offering: String?) : SubscriptionAction {
    override fun toString(): String = "StartPurchase(product=$product, offering=$offering)"
}
