/*
 * Stores per-product boolean flags in a private SharedPreferences file named after the package
 * with an "_iap" suffix. Consuming a purchase sets the product's flag, and canPurchase reads it
 * back. A product change removes the entry stored under that product's sku.
 */
package app.billing.products

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.purchase.ProductIdentifier
import app.purchase.PurchaseObserver
import com.zenrolio.foundation.applicationmanagement.market.Product

internal class PurchaseStore(private val context: Context) : PurchaseObserver {

    val preferences: SharedPreferences = context.getSharedPreferences(context.packageName + "_iap", Context.MODE_PRIVATE)

    override fun canPurchase(product: ProductIdentifier): Boolean {
        // A product with no recorded flag reads as false.
        return preferences.getBoolean(product.productId, false)
    }

    override fun onProductChanged(product: Product) {
        preferences.edit {
            remove(product.sku)
        }
    }

    override fun onPurchaseConsumed(product: ProductIdentifier) {
        preferences.edit {
            putBoolean(product.productId, true)
        }
    }
}
