/*
 * Checks `selectOffer` on product details fetched from the billing client, and the phase queries
 * on the offer it returns. `details` builds a client, queries one product of the given type, waits
 * for the callback, asserts an OK response and returns the only entry. An offer comes back only
 * when subscription details are paired with a subscription product. The monthly offer has no
 * trial.
 */
package app.billing3

import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.zenrolio.foundation.applicationmanagement.market.Product
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfferSelectionTest {
    private fun details(productId: String, type: String): ProductDetails = runBlocking {
        val client = BillingClient.newBuilder(ApplicationProvider.getApplicationContext()).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            listOf(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build())
        ).build()
        // The suspend call resumes when ProductDetailsListener is handed the query result.
        // runBlocking holds the test thread until then.
        val result = suspendCancellableCoroutine { cont -> client.queryProductDetailsAsync(params, ProductDetailsListener(cont)) }
        assertEquals(BillingClient.BillingResponseCode.OK, result.billingResult.responseCode)
        // The `!!` and `single()` fail the test if the list is null or does not hold exactly one
        // entry.
        result.skuDetailsList!!.single()
    }

    @Test
    fun onlySubscriptionDetailsOfASubscriptionProductGetAnOffer() {
        val subs = details("premium_monthly", BillingClient.ProductType.SUBS)
        val offer = subs.selectOffer(Product.Subscription.Monthly("premium_monthly"))
        assertNotNull(offer)
        // The same subscription details paired with a one-time product give no offer, so the
        // product kind must match.
        assertNull(subs.selectOffer(Product.Purchase("premium_monthly")))
        assertNull(details("remove_ads", BillingClient.ProductType.INAPP).selectOffer(Product.Purchase("remove_ads")))

        // A plain recurring offer has its infinite phase, no finite trial phase and no trial days.
        assertNotNull(offer!!.infinitePhase())
        assertNull(offer.finitePhase())
        assertEquals(false, offer.hasFreeTrial())
        // With no free trial the trial length is 0 days.
        assertEquals(0, offer.periodInDays())
    }
}
