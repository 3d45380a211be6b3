package promo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import subscription.ui.PurchaseEvent

/**
 * Keeps the purchases of a premium product of the sales' products (not the remove-ads purchase).
 */
internal fun Flow<PurchaseEvent>.filterPremiumPurchaseEvents(): Flow<PurchaseEvent> =
    filter { event -> BlackFridaySales.products.premium.any { it.productId == event.product.productId } }
