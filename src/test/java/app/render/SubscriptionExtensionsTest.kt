/*
 * Checks how many of one subscription period fit into another.
 */
package app.render

import com.zenrolio.foundation.applicationmanagement.market.Product
import org.junit.Assert.assertEquals
import org.junit.Test

class SubscriptionExtensionsTest {

    @Test
    fun weeklyComparisonsCountWholeWeeksOthersDivideMonths() {
        val weekly = Product.Subscription.Weekly("w")
        // a month is 4 weeks, a year 52
        assertEquals(4, Product.Subscription.Monthly("m").getPeriodRatio(weekly))
        assertEquals(52, Product.Subscription.Annual("a").getPeriodRatio(weekly))
        // Between month-based periods the ratio is months over months: 12 over 1 here, and 6 over
        // 3 below.
        assertEquals(12, Product.Subscription.Annual("a").getPeriodRatio(Product.Subscription.Monthly("m")))
        assertEquals(2, Product.Subscription.Semiannual("s").getPeriodRatio(Product.Subscription.Trimonthly("t")))
    }
}
