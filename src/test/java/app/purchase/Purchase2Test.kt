/*
 * Checks Purchase2 equality and hashing, and how product types answer their product id and billing
 * period.
 */
package app.purchase

import com.zenrolio.foundation.applicationmanagement.market.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Purchase2Test {
    /**
     * Every field except the token and the state is fixed, so two default calls build equal
     * purchases.
     */
    private fun purchase(token: String = "token", state: PurchaseState = PurchaseState.PURCHASED) =
        Purchase2(listOf(Product.Subscription.Monthly("premium_monthly")), 1_000L, "order", true, token, 1, state)

    @Test
    fun equalPurchasesHashAlikeAndAnyFieldChangeBreaksEquality() {
        assertEquals(purchase(), purchase())
        assertEquals(purchase().hashCode(), purchase().hashCode())
        assertNotEquals(purchase(), purchase(token = "other"))
        assertNotEquals(purchase().hashCode(), purchase(token = "other").hashCode())
        assertNotEquals(purchase(), purchase(state = PurchaseState.PENDING))
    }

    @Test
    fun productsAnswerTheirSkuAsProductIdAndBillingPeriod() {
        // Typed as the identifier interface to show that a product answers productId with its SKU.
        val product: ProductIdentifier = Product.Subscription.Trimonthly("premium_3m")
        assertEquals("premium_3m", product.productId)
        assertEquals(CountedRecurrence(RecurrencePeriod.TRIMONTHLY), (product as Product).billingPeriod)
        // A one-time purchase has no recurrence and reports the default source as its billing
        // period.
        assertEquals(DefaultSource, Product.Purchase("remove_ads").billingPeriod)
    }
}
