/*
 * Groups the app's products and merges all of them into one deduplicated list.
 */
package app.purchase2

import com.zenrolio.foundation.applicationmanagement.market.Product

class InAppProducts(

    val removeAds: Product.Purchase?,

    val premium: List<Product>,

    vararg otherProducts: Product

) {

    /**
     * The order is extras, then removeAds, then premium; a null removeAds is dropped and a
     * duplicate keeps its first place.
     */
    val allProducts = (listOf(*otherProducts) + removeAds + premium).filterNotNull().distinct()

    override fun toString() = "InAppProducts(removeAds=$removeAds, premium=$premium, allProducts=$allProducts)"
}
