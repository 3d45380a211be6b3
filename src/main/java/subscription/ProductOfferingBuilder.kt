/*
 * Builds subscription offerings in the order of the products, pairing each product with the SKU
 * whose productId matches it and copying that SKU's trial days, price, price in micros and
 * original price.
 */
package subscription

import app.purchase.Sku
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionViewModel
import com.zenrolio.foundation.applicationmanagement.market.Product

class ProductOfferingBuilder {
    fun buildOfferings(products: List<Product>, skuDetailsList: List<Sku>): ArrayList<SubscriptionViewModel.ProductOffering> {
        val list: ArrayList<SubscriptionViewModel.ProductOffering> = ArrayList(products.size);

        for (product in products) {
            // first throws NoSuchElementException when no SKU matches a product; if several match,
            // the earliest one in skuDetailsList is used.
            val skuDetails = skuDetailsList.first { it.productId == product.sku };

            list.add(
                SubscriptionViewModel.ProductOffering(
                    product,
                    skuDetails.trialDays,
                    skuDetails.price,
                    skuDetails.priceMicros,
                    skuDetails.originalPrice
                )
            );
        }

        return list;
    }
}
