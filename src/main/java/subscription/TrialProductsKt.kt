/*
 * Extension helpers on TrialProducts pick a product by plan index or list the slots in order,
 * leaving out any slot equal to emptyPurchase.
 */
package subscription

import com.zenrolio.foundation.android.userinteraction.subscription.model.TrialProducts
import com.zenrolio.foundation.applicationmanagement.market.Product

fun TrialProducts.getProductByIndex(which: PlanIndex): Product {
    return when (which) {
        PlanIndex.FIRST -> first;
        PlanIndex.SECOND -> second;
        PlanIndex.THIRD -> third;
    }
}

fun TrialProducts.getAvailableProducts(): List<Product> {
    // Unlike the Products version, the first slot is filtered too, so the result can be empty.
    val first = if (first == emptyPurchase) null else first;
    val second = if (second == emptyPurchase) null else second;
    val third = if (third == emptyPurchase) null else third;

    return listOfNotNull(first, second, third);
}
