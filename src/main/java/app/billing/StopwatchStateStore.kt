package app.billing

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.products.ProductCatalog
import app.billing.products.PurchaseStore
import app.purchase.ProductIdentifier
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import app.purchase2.PurchaseManager
import com.zenrolio.foundation.applicationmanagement.market.Product
import app.support2.UserTier
import app.support2.UserTierProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's [UserTierProvider]: the tier read from the purchases kept in [purchaseStore], read
 * again whenever the purchase manager reports a purchase change.
 */
internal class StopwatchStateStore(private val purchaseStore: PurchaseStore) : UserTierProvider {

    val sink = MutableStateFlow(loadProducts())

    override val userTierFlow: StateFlow<UserTier>
        get() = sink

    init {
        // The purchase manager is set up at the end of the application's onCreate, so the
        // registration waits for the process to start.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                PurchaseManager.getInstance().addStatusUpdater(owner, TierListener())
            }
        })
    }

    /** Reloads the tier after any purchase change (the store branch of ProductListener). */
    private inner class TierListener : PurchaseListener {
        override fun onPurchaseFailed(purchaseError: PurchaseError, message: String?, flag: Boolean) {
            // A failed purchase changes nothing.
        }

        override fun onProductPurchased(product: Product) {
            sink.value = loadProducts()
        }

        override fun onProductRestored(product: Product) {
            sink.value = loadProducts()
        }

        override fun onPurchaseUpdated(productIdentifier: ProductIdentifier) {
            sink.value = loadProducts()
        }

        override fun onPurchasesLoaded(list: List<*>) {
            // Loaded products change nothing.
        }
    }

    /** Free unless remove-ads or a premium product is stored as purchased. */
    fun loadProducts(): UserTier {
        val products = ProductCatalog.productSet
        val removeAds = products.removeAds?.let { purchaseStore.canPurchase(it) } ?: false
        val premium = products.premium.any { purchaseStore.canPurchase(it) }
        return when {
            removeAds && premium -> UserTier.NO_ADS_PREMIUM
            removeAds -> UserTier.NO_ADS
            premium -> UserTier.PREMIUM
            else -> UserTier.FREE
        }
    }
}
