/*
 * Extension helpers on Products pick a product by plan index or list the slots in order, leaving
 * out second and third when they equal emptyPurchase.
 */
package subscription

import com.zenrolio.foundation.android.userinteraction.subscription.model.Products
import com.zenrolio.foundation.applicationmanagement.market.Product

val emptyPurchase = Product.Purchase("empty")

fun Products.getProductByIndex(which: PlanIndex): Product {
    return when (which) {
        PlanIndex.FIRST -> first;
        PlanIndex.SECOND -> second;
        PlanIndex.THIRD -> third;
    }
}

fun Products.getAvailableProducts(): List<Product> {
    val first = first;
    // The first slot is not compared, so it stays in the list even if it equals emptyPurchase.
    val second = if (second == emptyPurchase) null else second;
    val third = if (third == emptyPurchase) null else third;

    return listOfNotNull(first, second, third);
}
