/*
 * Checks the subscription screen configs that UserInteractionConfigProvider builds. The provider
 * sits on real AlarmPreferences and on a StopwatchStateStore over a PurchaseStore, all bound to
 * the Robolectric application context. sent() passes a config through an Intent and a Parcel, so
 * the assertions see what the receiving screen would read. The unpaid test covers the premium
 * paywall and the trial discount offer. The paid test records a lifetime purchase first and checks
 * that the feature list grows by one.
 */
package app.userinteraction.config

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.billing.StopwatchStateStore
import app.billing.products.ProductCatalog
import app.billing.products.PurchaseStore
import app.settings2.AlarmPreferences
import app.support2.ProductType
import app.support2.StringResourceProvider
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.Features
import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subscription.PlanIndex

/** The subscription screen's configs as UserInteractionConfigProvider builds them for an unpaid and a paid user. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionConfigsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * A new provider each call, built over stores that read the same context's persisted data.
     */
    private fun provider() = UserInteractionConfigProvider(
        context, AlarmPreferences(context, StringResourceProvider(context)), StopwatchStateStore(PurchaseStore(context)),
    )

    /** The config after the trip through the screen's intent, as SubscriptionActivity.start sends it. */
    private fun SubscriptionConfig.sent(): SubscriptionConfig {
        // Writes a whole Intent carrying the config to a parcel, rewinds it and rebuilds the
        // Intent, so every field must survive parceling.
        val parcel = android.os.Parcel.obtain()
        Intent().putExtra("KEY_CONFIG", this).writeToParcel(parcel, 0)
        // Without rewinding to position 0, reading would start after the written data and fail.
        parcel.setDataPosition(0)
        // The !! throws if the extra did not come back under KEY_CONFIG.
        return Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("KEY_CONFIG")!!
    }

    @Test
    fun anUnpaidUserGetsThePremiumPaywallAndTheTrialOfferWithoutTheStopwatchesFeature() {
        val premium = provider().createSubscriptionConfig(context, "settingsSubscription", ProductType.Premium).sent()
        // The cast fails the test if the premium placement yields any type other than Standard.
        val standard = premium.type as SubscriptionType.Standard
        assertEquals("base", premium.analyticsType)
        // The three products are compared in order: monthly, annual, then lifetime.
        assertEquals(listOf(ProductCatalog.monthlyProduct, ProductCatalog.annualProduct, ProductCatalog.foreverProduct),
            standard.productsConfig.products.let { listOf(it.first, it.second, it.third) })
        assertEquals(50, (standard.promotions.second as Promotion.Discount.Fixed).value)
        // An unpaid user gets five static features; the paid test expects six.
        assertEquals(5, (standard.featuresConfig.features as Features.Static).list.size)

        // The Trial product type yields the Discount screen type, with its own analytics type.
        val trial = provider().createSubscriptionConfig(context, "debug", ProductType.Trial).sent()
        val discount = trial.type as SubscriptionType.Discount
        assertEquals("discounts", trial.analyticsType)
        assertEquals(30, (discount.block as DiscountBlockConfig.Advanced).discount)
        assertEquals(PlanIndex.FIRST, discount.productsConfig.selectedProduct)
        assertEquals("Then 30% off the regular price", discount.subscriptionButtonText.toString())
    }

    @Test
    fun aPaidUsersFeatureListAlsoHasTheStopwatches() {
        // Only test code makes a user paid: the store keeps a lifetime purchase.
        PurchaseStore(context).onPurchaseConsumed(ProductCatalog.foreverProduct)
        // Built after the purchase is stored, so the provider sees a paid user; this config is not
        // sent through a parcel.
        val premium = provider().createSubscriptionConfig(context, "settingsSubscription", ProductType.Premium)
        val features = ((premium.type as SubscriptionType.Standard).featuresConfig.features as Features.Static).list
        assertEquals(6, features.size)
        // The stopwatches feature sits at index 4, the fifth of the six entries.
        assertEquals(com.zenrolio.timerplus.R.string.feature_stopwatches, (features[4].title as com.zenrolio.foundation.android.userinteraction.TextValue.Res).resId)
    }
}
