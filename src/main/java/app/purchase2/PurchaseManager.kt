package app.purchase2

import adapter.ListenerAdapter
import androidx.lifecycle.LifecycleOwner
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import app.purchase.PurchaseObserver
import extensions.observeLifecycle
import platform.PlatformSpecific

class PurchaseManager private constructor(
    private val client: Store2,
    private val storage: PurchaseObserver,
    internal val configuration: PromotionUi
) {
    companion object {
        private var instance: PurchaseManager? = null
        fun getInstance(): PurchaseManager {
            // Throws IllegalArgumentException while instance is null.
            return requireNotNull(instance)
        }
    }

    private var connectionFailed = false
    private val statusUpdaters: MutableSet<PurchaseListener> = mutableSetOf()
    private val pendingUpdaters: MutableList<PurchaseListener> = mutableListOf()

    init {
        // Registered in init so store events reach this manager from construction on.
        client.setListener2(ListenerAdapter(this))
    }

    fun addStatusUpdater(lifecycleOwner: LifecycleOwner, statusUpdater: PurchaseListener) {
        pendingUpdaters.add(statusUpdater)
        // Removal runs from the lifecycle callback, tying the pending registration to the owner.
        lifecycleOwner.lifecycle.observeLifecycle { pendingUpdaters.remove(statusUpdater) }

        // A ready client answers this listener at once; otherwise it gets a failure if connecting
        // already failed, or waits.
        if (client.isReady()) {
            notifyStatusUpdaters(listOf(statusUpdater))
        } else {
            if (connectionFailed) {
                statusUpdater.onPurchaseFailed(PurchaseError.FailedToConnect, "Client failed to connect", false)
            } else {
                PlatformSpecific.getInstance().getLogger().log("Purchase client is not connected yet, waiting...")
            }
        }
    }

    private fun notifyStatusUpdaters(updaters: List<PurchaseListener>) {
        val products2 = client.getProducts2()
        // Products for which loadAd returns null are skipped.
        val productAds = products2.mapNotNull(client::loadAd).toList()
        updaters.forEach { it.onPurchasesLoaded(productAds) }

        reportUserStatus()
    }

    private fun reportUserStatus() {
        PlatformSpecific.getInstance().getLogger().setProperty("user_status", client.getState().tierName)
    }
}
