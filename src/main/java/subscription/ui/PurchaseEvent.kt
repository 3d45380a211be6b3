/*
 * Event emitted after a purchase update is handled, carrying the product identifier.
 */
package subscription.ui

import app.purchase.ProductIdentifier

internal data class PurchaseEvent(val product: ProductIdentifier) {
    override fun toString(): String = "Purchase(product=$product)"
}
