package app.billing2

import adapter.BillingConfig
import android.app.Activity
import android.content.Context
import android.content.pm.Signature
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.Event
import app.analytics.events.EventLogger
import app.billing.StopwatchStateStore
import app.billing.products.ProductCatalog
import app.billing.products.PurchaseStore
import app.purchase.ProductIdentifier
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import app.purchase2.PurchaseManager
import app.support2.UserTier
import androidx.activity.ComponentActivity
import com.zenrolio.foundation.android.BaseApplication
import device.AndroidPlatformSpecific
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import platform.PlatformSpecific
import settings.AppLovinBridge

/** The store reads the running application through BaseApplication.getInstance(). */
class BillingTestApplication : BaseApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = BillingTestApplication::class)
class GooglePlayStoreTest {

    /**
     * Keyed by dimension name. A later value for the same key replaces the earlier one, so each
     * assertion sees the last status logged.
     */
    private val dimensions = mutableMapOf<String, String>()
    private val failures = mutableListOf<PurchaseError>()
    private val updated = mutableListOf<ProductIdentifier>()
    private lateinit var purchaseStore: PurchaseStore
    private lateinit var store: GooglePlayStore
    private lateinit var manager: PurchaseManager

    private val listener = object : PurchaseListener {
        override fun onPurchaseFailed(purchaseError: PurchaseError, message: String?, flag: Boolean) {
            failures += purchaseError
        }

        override fun onPurchaseUpdated(productIdentifier: ProductIdentifier) {
            updated += productIdentifier
        }

        override fun onPurchasesLoaded(list: List<*>) {}
    }

    @Before
    fun setUp() {
        PlatformSpecific.instance = AndroidPlatformSpecific().apply {
            logger = object : EventLogger {
                override fun dispatch(event: Event) {}

                override fun logCustomDimension(key: String, value: String) {
                    dimensions[key] = value
                }
            }
        }
        // The application's preferences (read by the debug-menu check) come through this holder.
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppLovinBridge.attach(context)
        // Robolectric installs the package unsigned; Android always has a signer, and one that is
        // not the release certificate keeps the debug menu off.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(Signature(byteArrayOf(1)))
        purchaseStore = PurchaseStore(ApplicationProvider.getApplicationContext<Context>())
        store = GooglePlayStore(ProductCatalog.productSet, purchaseStore)
        // Registered as the shared instance so that code reaching PurchaseManager statically sees
        // this manager, not a stale one.
        manager = PurchaseManager(store, purchaseStore, BillingConfig(4))
        PurchaseManager.sharedInstance = manager
    }

    @After
    fun tearDown() {
        // Cleared so a later test's setUp cannot find this test's manager or platform.
        PurchaseManager.sharedInstance = null
        PlatformSpecific.instance = null
    }

    private fun connect(activity: ComponentActivity) {
        manager.addStatusUpdater(activity, listener)
        store.connectAsync()
        // Runs the queued main-thread callbacks of the async connection. Without this step the
        // store would not yet be ready and no status would be logged.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun activity(): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun theUnpaidStateIsReadFromTheBillingStandIn() {
        connect(activity())

        assertTrue(store.isReady())
        assertFalse(manager.isRestoring)
        // `store.state` is a tier code, so it is compared through `UserTier.ofCode`.
        assertEquals(UserTier.FREE, UserTier.ofCode(store.state))
        assertEquals("free", dimensions["user_status"])
        assertNotNull(store.loadAd(ProductCatalog.foreverProduct))
        // A tier store over the same PurchaseStore must agree with the Play store: free, and not
        // premium.
        val tiers = StopwatchStateStore(purchaseStore)
        assertEquals(UserTier.FREE, tiers.userTierFlow.value)
        assertFalse(tiers.isPremium())
    }

    @Test
    fun aCancelledPurchaseFlowLeavesTheUserUnpaid() {
        val activity = activity()
        connect(activity)

        store.purchase(activity as Activity, ProductCatalog.annualProduct)

        assertEquals(listOf(PurchaseError.PurchaseFlowCanceled), failures)
        assertFalse(purchaseStore.canPurchase(ProductCatalog.annualProduct))
        assertEquals(UserTier.FREE, UserTier.ofCode(store.state))
        assertEquals(UserTier.FREE, StopwatchStateStore(purchaseStore).loadProducts())
    }

    @Test
    fun aStoredSubscriptionThatPlayNoLongerReportsIsRevokedAndCountsAsCanceled() {
        // Records the annual subscription locally before any connection, so the tier already reads
        // premium from storage alone.
        purchaseStore.onPurchaseConsumed(ProductCatalog.annualProduct)
        assertEquals(UserTier.PREMIUM, StopwatchStateStore(purchaseStore).loadProducts())

        // On connecting, Play reports no purchases, so the stored subscription is revoked. The
        // listener receives one update for it, the tier returns to free, and the status dimension
        // is "canceled" rather than "free".
        connect(activity())

        assertFalse(purchaseStore.canPurchase(ProductCatalog.annualProduct))
        assertEquals(listOf<ProductIdentifier>(ProductCatalog.annualProduct), updated)
        assertEquals(UserTier.FREE, StopwatchStateStore(purchaseStore).loadProducts())
        assertEquals("canceled", dimensions["user_status"])
    }
}
