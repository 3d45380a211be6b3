package app.purchase2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.purchase.ProductIdentifier
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import app.purchase.PurchaseObserver
import app.support2.UserTier
import com.zenrolio.foundation.applicationmanagement.market.Product
import platform.PlatformSpecific

class PurchaseManager(
    @JvmField val client: Store2,
    @JvmField val storage: PurchaseObserver,
    @JvmField val configuration: PromotionUi
) {
    companion object {
        /** Set once per process by the application's onCreate. */
        @JvmStatic
        var sharedInstance: PurchaseManager? = null

        @JvmStatic
        fun getInstance(): PurchaseManager {
            // Throws IllegalArgumentException while sharedInstance is null.
            return requireNotNull(sharedInstance)
        }
    }

    internal var connectionFailed = false
    internal val statusUpdaters: MutableSet<PurchaseListener> = mutableSetOf()
    internal val pendingUpdaters: MutableList<PurchaseListener> = mutableListOf()

    /** True until the first refresh from the store has synced the stored purchases. */
    var isRestoring = true

    /** Products with details from the store that the user does not own, rebuilt on each refresh. */
    val purchasableProducts: MutableList<Product> = mutableListOf()

    init {
        // Registered in init so store events reach this manager from construction on.
        client.setListener2(StoreListener(this))
    }

    fun addStatusUpdater(lifecycleOwner: LifecycleOwner, statusUpdater: PurchaseListener) {
        pendingUpdaters.add(statusUpdater)
        // Removal runs from the lifecycle callback, tying the pending registration to the owner.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                pendingUpdaters.remove(statusUpdater)
            }
        })

        // A ready client answers this listener at once; otherwise it gets a failure if connecting
        // already failed, or waits.
        if (client.isReady()) {
            notifyStatusUpdaters(listOf(statusUpdater))
        } else {
            if (connectionFailed) {
                statusUpdater.onPurchaseFailed(PurchaseError.FailedToConnect, "Client failed to connect", false)
            } else {
                PlatformSpecific.getInstance().getLogger().logUserActivity("Purchase client is not connected yet, waiting...")
            }
        }
    }

    /**
     * Runs [onStatusChanged] on each purchase, restore or update the store reports for as long as
     * [lifecycleOwner] lives (the drawer items' refresh of their visibility).
     */
    fun addStatusUpdater(lifecycleOwner: LifecycleOwner, onStatusChanged: () -> Unit) {
        addStatusUpdater(lifecycleOwner, object : PurchaseListener {
            override fun onPurchaseFailed(purchaseError: PurchaseError, message: String?, flag: Boolean) {}

            override fun onProductPurchased(product: Product?) = onStatusChanged()

            override fun onProductRestored(product: Product?) = onStatusChanged()

            override fun onPurchaseUpdated(productIdentifier: ProductIdentifier?) = onStatusChanged()

            override fun onPurchasesLoaded(list: List<*>?) {}
        })
    }

    internal fun notifyStatusUpdaters(updaters: List<PurchaseListener>) {
        val products2 = client.getProducts2()
        // Products for which loadAd returns null are skipped.
        val productAds = products2.mapNotNull(client::loadAd).toList()
        updaters.forEach { it.onPurchasesLoaded(productAds) }

        reportUserStatus()
    }

    internal fun reportUserStatus() {
        PlatformSpecific.getInstance().getLogger().logCustomDimension("user_status", UserTier.ofCode(client.getState()).tierName)
    }
}
