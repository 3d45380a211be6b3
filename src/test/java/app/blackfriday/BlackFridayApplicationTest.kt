package app.blackfriday

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import analytics.CompositeAnalytics
import app.billing.StopwatchStateStore
import app.billing.products.PurchaseStore
import app.purchase2.PurchaseManager
import app.support2.ClockProvider
import com.zenrolio.foundation.android.ApplicationDelegateBase1
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig

import inapp.InAppControllerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.PlatformSpecific

/** The lower half of the application chain, given the three lazies the graph sets (ids 1, 3, 2). */
class ChainTestApplication : BlackFridayApplication() {
    override fun getModules(): List<Any> = emptyList()

    override fun onCreate() {
        val configs = object : ClockProvider {
            override fun createSubscriptionConfig(context: android.content.Context, placement: String, type: app.support2.ProductType) = throw UnsupportedOperationException()
            override fun createSurveyConfig(): SurveyConfig = throw UnsupportedOperationException()
            override fun createRatingConfig(): RatingConfig = throw UnsupportedOperationException()
            override fun createPurchaseConfig(placement: String): PurchaseConfig = throw UnsupportedOperationException()
        }
        inAppControllerLazy = dagger.Lazy<Any> { InAppControllerImpl(configs) }
        userTierProviderLazy = dagger.Lazy<Any> { StopwatchStateStore(PurchaseStore(this)) }
        userInteractionConfigsProviderLazy = dagger.Lazy<Any> { configs }
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ChainTestApplication::class)
class BlackFridayApplicationTest {

    @After
    fun tearDown() {
        PurchaseManager.sharedInstance = null
        com.zenrolio.timerplus.app.forgetBlackFridaySales()
        PlatformSpecific.instance = null
    }

    @Test
    fun onCreateRunsToItsEndOverTheBillingStandIn() {
        val app = ApplicationProvider.getApplicationContext<ChainTestApplication>()
        assertSame(app, ZenrolioApplication.getInstance())

        // The analytics facade is both the crash reporter and the platform logger.
        val reporter = app.exceptionHandler.crashReporter
        assertTrue(reporter is CompositeAnalytics)
        assertSame(reporter, PlatformSpecific.getInstance().logger)
        assertSame(app.launchTracker, app.exceptionHandler.logger)

        // The purchase manager was set last; nothing is bought, so the user is unpaid.
        val promotion = PurchaseManager.getInstance().configuration
        assertFalse(promotion.isPremium)
        assertTrue(promotion.isEligible)

        // The launch is counted when the process comes to the foreground. The process lifecycle
        // outlives the test, so the session observer is called as the lifecycle would call it.
        val before = app.launchTracker.launchCount
        ApplicationDelegateBase1(app).onStart(ProcessLifecycleOwner.get())
        assertEquals(before + 1, app.launchTracker.launchCount)
    }
}
