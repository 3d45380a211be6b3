/*
 * Wraps the Play Billing client as a Store2: it builds the client once, keeps product details,
 * purchases and acknowledgements in memory, and turns results into StoreListener callbacks.
 * setListener2 must run first, because it creates the client that getBillingClient, isReady,
 * purchase and the acknowledge and consume calls need. Connection attempts come from network
 * availability and process start, and each runs PurchaseRefresher inside a single job that sets
 * the connected flag when it ends. Purchases start in purchase, and their results come back
 * through the client listener into onPurchasesUpdated, which acknowledges them and reports them.
 */
package app.billing2

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.getSystemService
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.billing3.finitePhase
import app.billing3.infinitePhase
import app.billing3.periodInDays
import app.billing3.selectOffer
import app.lifecycle.doOnStart
import app.purchase.ProductIdentifier
import app.purchase.Purchase2
import app.purchase.PurchaseError
import app.purchase.PurchaseObserver
import app.purchase.PurchaseState
import app.purchase.Sku
import app.purchase2.InAppProducts
import app.purchase2.Store2
import app.purchase2.StoreListener
import app.purchase2.SubscriptionCancelStore
import app.security.DebugMenu
import app.security.MenuCategory
import app.security.PreferenceCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.applicationmanagement.market.MarketProvider
import com.zenrolio.foundation.applicationmanagement.market.Product
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import platform.PlatformSpecific
import preferences.AppPreferences
import preferences.PrefixedKeyValueStore

open class GooglePlayStore(inAppProducts: InAppProducts, purchaseVerifier: PurchaseObserver) : Store2 {

    val products = inAppProducts

    val storage = purchaseVerifier


    /**
     * Set only when a connectAsync job completes; it is true when the refresh finished without an
     * exception and false after a failure.
     */
    var connected: Boolean = false

    /**
     * Non-null while a refresh is running, so that overlapping connect triggers don't start a
     * second job.
     */
    var connectJob: Job? = null

    var billingClient: BillingClient? = null
    /**
     * Throws IllegalStateException until setListener2 has built the client.
     */
    val getBillingClient: BillingClient
        get() = checkNotNull(this.billingClient)

    lateinit var inAppPurchaseClientListener: StoreListener

    /**
     * Keyed by the product identifier; loadAd and purchase treat a missing entry as an unknown
     * product.
     */
    val productDetailsMap: MutableMap<ProductIdentifier, ProductDetails> = mutableMapOf()
    /**
     * Keyed by SKU string, and consumePurchase reads it by product.sku.
     */
    val purchaseCache: MutableMap<String, Purchase> = mutableMapOf()
    /**
     * Kept in memory only; acknowledgePurchase2 adds the SKUs after a successful acknowledge, so a
     * purchase isn't acknowledged twice in one process.
     */
    val acknowledgedSkus: MutableList<String> = mutableListOf()
    val purchaseStateHolder = SubscriptionCancelStore(BaseApplication.getInstance())
    val store = MarketProvider(PrefixedKeyValueStore(AppPreferences(), "subscriptionLogger"), PlatformSpecific.getInstance().logger)

    override fun isReady(): Boolean {
        // Both parts are required: the client can report ready before the refresh job has
        // finished.
        return getBillingClient.isReady && connected
    }

    var purchases: List<Purchase2> = emptyList()


    override fun getProducts2(): List<Product> = products.allProducts

    override fun getState(): Int {
            val states = mutableListOf<Product?>()
            // Collects every product that storage.canPurchase accepts, in the order of
            // allProducts.
            for (item in products.allProducts) if (storage.canPurchase(item)) states.add(item)

            // Nothing matched and no cancelled subscription was recorded.
            if (states.isEmpty() && !purchaseStateHolder.wasSubCanceled) {
                return 1
            }
            val removeAds = states.contains(products.removeAds)
            val premium = states.any { products.premium.contains(it) }
            // For example, if removeAds and one premium product are both in the list the result is
            // 4, and removeAds alone gives 2; an empty list after a cancelled subscription falls
            // through to 5.
            return when {
                removeAds && premium -> 4
                removeAds -> 2
                premium -> 3
                else -> 5
            }
        }

    override fun setListener2(listener: StoreListener) {
        // Only the first call sets up anything; later calls are ignored, and that includes the
        // listener they pass.
        if (billingClient == null) {
            inAppPurchaseClientListener = listener

            billingClient = BillingClient.newBuilder(BaseApplication.getInstance())
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                )
                .enableAutoServiceReconnection()
                .setListener { billingResult, purchases -> onPurchasesUpdated(billingResult.responseCode, purchases) }
                .build()

            // Throws when the system service is unavailable, before any callback is registered.
            val connectivityManager = BaseApplication.getInstance().getSystemService<ConnectivityManager>()
                ?: throw IllegalStateException("The service ${ConnectivityManager::class.java.simpleName} could not be retrieved.")

            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // The connect is always made on the main thread, so connectJob is read and
                    // written from a single thread.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        connectAsync()
                    } else {
                        Handler(Looper.getMainLooper()).post { connectAsync() }
                    }
                }
            }
            val request = NetworkRequest.Builder().build()
            try {
                // A SecurityException is only logged, and connection still happens through the
                // process-start hook below.
                connectivityManager.registerNetworkCallback(request, networkCallback)
            } catch (exception: SecurityException) {
                PlatformSpecific.getInstance().logger.logWarning("RD-1423", exception)
            }
            ProcessLifecycleOwner.get().lifecycle.doOnStart { connectAsync() }

            if (DebugMenu.isEnabled) {
                // Adds one debug-menu entry per one-time product; clicking it consumes that
                // product's cached purchase.
                for (stage in products.allProducts.filterIsInstance<Product.Purchase>()) {
                    DebugMenu.addText(MenuCategory("Google in-app Purchase", collapsed = true), "Consume purchase", "Click to consume " + stage.sku, PreferenceCallback { _, _ -> consumePurchase(stage) })
                }
            }
        }
    }

    fun connectAsync() {
        if (connectJob != null) {
            return
        }
        connectJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
            // The refresh runs in the process lifecycle scope, so it is cancelled if that scope
            // ends, and the cancellation then counts as a failed connect.
            PurchaseRefresher(this@GooglePlayStore).refresh()
        }.also {
            it.invokeOnCompletion { error ->
                connectJob = null
                connected = error == null
                if (connected) {
                    logIfDebug("Connected to PlayStore")
                } else {
                    logMessage("Failed to connect to PlayStore: ${error.toString()}")
                }
            }
        }
    }


    fun acknowledgePurchase2(purchase: Purchase) {
        if (!debugMode && isDebugBuild) {
            logIfDebug("Skipping acknowledgement for ${purchase.products}")
            return
        }
        for (sku in purchase.products) {
            // Returns from the whole method when any of the purchase's SKUs was already
            // acknowledged in this process.
            if (sku in acknowledgedSkus) return
        }
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The result arrives asynchronously, and a failure leaves the SKUs out of
        // acknowledgedSkus, so a later call tries again.
        getBillingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                acknowledgedSkus.addAll(purchase.products)
            }
        }
    }

    fun findProduct(productId: String): ProductIdentifier? {
        return products.allProducts.find { it.sku == productId }
    }
    override fun loadAd(product: ProductIdentifier): Sku? {

        // Returns null until product details for this product have been loaded.
        val productDetails = productDetailsMap[product] ?: return null
        return when (product) {
            is Product.Purchase -> {
                // A product whose details are of the wrong type yields null instead of a price.
                if (productDetails.productType != BillingClient.ProductType.INAPP) {
                    return null
                }
                val sku = product.sku
                val amount = productDetails.oneTimePurchaseOfferDetails ?: return null
                // One-time products have no second price and no period, so those fields are null
                // and 0.
                Sku(sku, amount.formattedPrice, amount.priceAmountMicros, null, 0, amount.priceCurrencyCode, 0)
            }

            is Product.Subscription -> {
                if (productDetails.productType != BillingClient.ProductType.SUBS) {
                    return null
                }
                val offer = productDetails.selectOffer(product) ?: return null

                // Without a repeating phase the offer has no regular price, so no Sku is built.
                val afterTrial = offer.infinitePhase() ?: return null
                val trial = offer.finitePhase()

                val defaultPrice = afterTrial.formattedPrice
                val defaultPriceMicros = afterTrial.priceAmountMicros
                val priceCurrencyCode = afterTrial.priceCurrencyCode
                val sPeriod = offer.periodInDays()

                val trialPrice = trial?.formattedPrice
                val trialPriceMicros = trial?.priceAmountMicros

                // With a finite phase, its price becomes the first price and the repeating price
                // becomes the second, e.g. a free first week followed by a monthly charge; without
                // one, the repeating price is the only price.
                if (trialPrice != null && trialPriceMicros != null) {
                    Sku(product.sku, trialPrice, trialPriceMicros,
                        defaultPrice, defaultPriceMicros,
                        priceCurrencyCode, sPeriod)
                } else Sku(product.sku, defaultPrice, defaultPriceMicros,
                    null, 0,
                    priceCurrencyCode, sPeriod)

            }

            else -> error("Unknown product type")
        }
    }

    override fun purchase(activity: Activity, product: Product) {
        // Failures before the flow starts are reported through the listener with the flag false
        // and are never thrown.
        if (!isReady()) {
            inAppPurchaseClientListener.notifyFailure(PurchaseError.FailedToPurchase, "Client is not ready", false)
            return
        }
        val productDetails = productDetailsMap[product]
        if (productDetails == null) {
            val exception = RuntimeException("Trying to purchase unknown sku: " + product.sku)
            PlatformSpecific.getInstance().logger.logException(exception)
            inAppPurchaseClientListener.notifyFailure(PurchaseError.FailedToPurchase, "Unknown SKU", false)
            return
        }


        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // Subscriptions must carry the selected offer's token; one-time products need none.
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            val offer = productDetails.selectOffer(product)!!
            productDetailsParams.setOfferToken(offer.offerToken)
        }

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams.build()))
            .build()

        // The outcome is not returned here; it arrives later in onPurchasesUpdated.
        getBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Purchases from the billing flow: each bought product is stored and reported; a cancelled or
     * failed flow is reported as a failure and leaves the stored purchases as they were.
     */
    private fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        when (responseCode) {
            // A null list counts as empty, and pending purchases are skipped until they reach
            // PURCHASED.
            BillingClient.BillingResponseCode.OK -> purchases.orEmpty()
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .forEach { purchase ->
                    acknowledgePurchase2(purchase)
                    // SKUs that match no known product are dropped before the listener is
                    // notified.
                    purchase.products.mapNotNull { findProduct(it) }.forEach { inAppPurchaseClientListener.notifyPurchased(it) }
                }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                inAppPurchaseClientListener.notifyFailure(PurchaseError.PurchaseFlowCanceled, "Purchase flow canceled", true)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
                inAppPurchaseClientListener.notifyFailure(PurchaseError.AlreadyPurchased, "Item already owned", false)
            else ->
                inAppPurchaseClientListener.notifyFailure(PurchaseError.FailedToPurchase, "Purchase failed, resultCode: $responseCode", false)
        }
    }

    /** Debug menu: consumes the one-time purchase of [product] so it can be bought again. */
    private fun consumePurchase(product: Product.Purchase) {
        // Returns without doing anything when no purchase is cached for this SKU.
        val purchase = purchaseCache[product.sku] ?: return
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        getBillingClient.consumeAsync(params) { result, _ ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                // Runs only after a successful consume, so that storage re-evaluates the product.
                storage.onProductChanged(product)
                logMessage("Consumed ${product.sku}")
            }
        }
    }

    companion object {
        @JvmField
        val debugMode = true

        /** True in a debuggable build. */
        val isDebugBuild: Boolean
            get() = (BaseApplication.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        @JvmStatic
        fun logMessage(message: String) {
            PlatformSpecific.getInstance().logger.logUserActivity(message)
        }

        @JvmStatic
        fun logIfDebug(message: String) {
            // Logs are written only in debuggable builds, both to the user-activity log and to
            // logcat.
            if (isDebugBuild) {
                PlatformSpecific.getInstance().logger.logUserActivity(message)
                Log.i("GooglePlayInApp", message)
            }
        }

        @JvmStatic
        fun createPurchase(store: GooglePlayStore, purchase: Purchase): Purchase2 {
            // SKUs that match no known product are left out of the result.
            val products = purchase.products.mapNotNull { store.findProduct(it) }
            return Purchase2(
                products,
                purchase.purchaseTime,
                purchase.orderId.orEmpty(),
                purchase.isAutoRenewing,
                purchase.purchaseToken,
                purchase.quantity,
                when (purchase.purchaseState) {
                    // Maps each known billing state to the app's PurchaseState; any other value
                    // throws IllegalStateException.
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> PurchaseState.UNSPECIFIED_STATE
                    Purchase.PurchaseState.PURCHASED -> PurchaseState.PURCHASED
                    Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
                    else -> error("Unknown purchase state: ${purchase.purchaseState}")
                }
            )
        }

    }
}
