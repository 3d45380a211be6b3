/*
 * Refreshes the app's view of Google Play purchases. It connects the billing client, loads product
 * details for one-time and subscription products, then loads owned purchases of each kind. Along
 * the way it acknowledges purchases, caches in-app purchases by SKU and fires trial and renewal
 * analytics events from subscription timing. Products that can still be bought but that Play did
 * not report are treated as not owned, and subscriptions among them get a cancel event and lose
 * their stored tracking keys. All state belongs to the GooglePlayStore owner, and the final step
 * aligns the purchase manager's purchasable list and listeners with the restored product IDs.
 */
package app.billing2

import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.purchase.PurchaseError
import app.purchase2.PurchaseManager
import app.billing3.ProductDetailsListener
import app.billing3.ProductDetailsResult
import app.billing3.PurchasesListener
import app.billing3.PurchasesResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zenrolio.foundation.applicationmanagement.market.Product
import app.purchase.CountedRecurrence
import app.purchase.RecurrencePeriod
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import platform.PlatformSpecific

/** One billing period of [product] in milliseconds: 7 days a week, 30 days a month; 0 for a one-time product. */
private fun subscriptionPeriodMillis(product: Product): Long {
    // Only a CountedRecurrence has a length, so any other billing period, null included, gives 0,
    // and refresh then skips renewal tracking.
    val recurrence = product.billingPeriod as? CountedRecurrence ?: return 0L
    val days = if (recurrence.period == RecurrencePeriod.WEEKLY) 7L else 30L
    // Example: a count of 2 on a period that is not WEEKLY gives 2 * 30 * 86400000 = 5,184,000,000
    // ms.
    return recurrence.period.count * days * 86400000L
}

/**
 * Holds no state of its own; every property below forwards to owner, so writes made here are seen
 * by GooglePlayStore.
 */
class PurchaseRefresher(
    private val owner: GooglePlayStore
) {

    /**
     * The setter writes through to owner.connected, and refresh sets it to true only after both
     * product-detail queries succeed.
     */
    private var connected: Boolean
        get() = owner.connected
        set(value) { owner.connected = value }

    private val billingClient: BillingClient
        get() = owner.getBillingClient

    private val products
        get() = owner.products

    private val purchaseListener
        get() = owner.inAppPurchaseClientListener

    private val productDetailsMap
        get() = owner.productDetailsMap

    private val storage
        get() = owner.storage

    private val purchaseCache
        get() = owner.purchaseCache

    private fun acknowledgePurchase2(purchase: Purchase) {
        owner.acknowledgePurchase2(purchase)
    }

    private val store
        get() = owner.store

    private fun loadAd(product: Product) = owner.loadAd(product)

    // Maps the product class to the Play Billing product type
    private inline fun <reified T : Product> productType(): String = when (T::class) {
        // The match is on the exact reified class, so a subclass of Purchase or Subscription falls
        // to the else branch and throws.
        Product.Purchase::class -> BillingClient.ProductType.INAPP
        Product.Subscription::class -> BillingClient.ProductType.SUBS
        else -> throw IllegalStateException("Unknown type!")
    }

    // Returns null when the query failed, an empty list when there is nothing to query
    private suspend inline fun <reified T : Product> queryProductDetails(): List<ProductDetails>? {
        val productType = productType<T>()
        // Unlike productType, filterIsInstance also picks up subclasses of T.
        val productList = products.allProducts.filterIsInstance<T>().map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it.sku)
                .setProductType(productType)
                .build()
        }
        // No query is sent when there are no products of this type, and the empty list counts as
        // success for the caller.
        if (productList.isEmpty()) {
            return emptyList()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        val client = billingClient
        // Suspends until ProductDetailsListener resumes cont with the query result.
        val result = suspendCancellableCoroutine<ProductDetailsResult> { cont ->
            client.queryProductDetailsAsync(params, ProductDetailsListener(cont))
        }
        val billingResult = result.billingResult
        val productDetailsList = result.skuDetailsList
        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsList ?: emptyList()
        } else {
            // The failure is reported and logged before null makes refresh stop early.
            purchaseListener.notifyFailure(PurchaseError.FailedToQuery, "Failed to query product details", false)
            GooglePlayStore.logMessage("Failed to query product details, resultCode: ${billingResult.responseCode}")
            null
        }
    }

    // Returns null when the query failed
    private suspend inline fun <reified T : Product> queryPurchases(): List<Purchase>? {
        val productType = productType<T>()
        val client = billingClient
        val result = suspendCancellableCoroutine<PurchasesResult> { cont ->
            val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            client.queryPurchasesAsync(params, PurchasesListener(cont))
        }
        val billingResult = result.billingResult
        val purchasesList = result.purchasesList
        return if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchasesList
        } else {
            purchaseListener.notifyFailure(PurchaseError.FailedToQuery, "Failed to query purchase details", false)
            GooglePlayStore.logMessage("Failed to query purchases, resultCode: ${billingResult.responseCode}")
            null
        }
    }

    suspend fun refresh() {
        // Suspends until setup finishes and resumes with true only for an OK response code. The
        // isActive checks keep a cancelled continuation from being resumed.
        val connected = suspendCancellableCoroutine<Boolean> { cont ->
            try {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (cont.isActive) {
                            cont.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                        }
                    }

                    // This only clears the owner's flag and never resumes the continuation.
                    override fun onBillingServiceDisconnected() {
                        owner.connected = false
                    }
                })
            } catch (e: SecurityException) {
                // A SecurityException from startConnection becomes a false result, so refresh
                // returns instead of throwing.
                if (cont.isActive) {
                    cont.resume(false)
                }

                PlatformSpecific.instance.logger.logException(e)
            }
        }

        // On a failed connection no query runs and the connected flag is left as it was.
        if (!connected) {
            return
        }

        // If either query fails, refresh returns before the map is cleared, so the earlier details
        // stay in place.
        val productDetailsListPromo = queryProductDetails<Product.Purchase>() ?: return
        val productDetailsListSubs = queryProductDetails<Product.Subscription>() ?: return

        // union returns a set, so details that are equal across the two lists appear once.
        val productDetailsList = productDetailsListPromo.union(productDetailsListSubs)

        val productDetailsMap = productDetailsMap
        // The map is rebuilt from scratch, and details whose productId matches no known product
        // are dropped.
        productDetailsMap.clear()
        productDetailsList.forEach { details ->
            val product = owner.findProduct(details.productId)

            if (product != null) {
                productDetailsMap[product] = details
            }
        }

        this.connected = true

        // If this query fails, the new details and the connected flag stay, but the cache and
        // owner.purchases are not updated.
        val inAppPurchases = queryPurchases<Product.Purchase>() ?: return
        inAppPurchases.forEach { srcPurchase ->
            if (!srcPurchase.isAcknowledged) {
                acknowledgePurchase2(srcPurchase)
            }

            // A purchase can cover several product IDs. Each Purchase product is cached under its
            // sku, replacing any earlier entry for that sku.
            srcPurchase.products.forEach { productId ->
                val product = owner.findProduct(productId)
                if (product is Product.Purchase) {
                    purchaseCache.put(product.sku, srcPurchase)
                }
            }
        }

        val purchases = queryPurchases<Product.Subscription>() ?: return
        purchases.forEach { srcPurchase ->
            if (!srcPurchase.isAcknowledged) {
                acknowledgePurchase2(srcPurchase)
            }

            srcPurchase.products.forEach { productId ->
                val sku = owner.findProduct(productId)

                if (sku is Product.Subscription) {
                    // purchaseTime is in milliseconds and serves as the subscription start for
                    // both timing checks below.
                    val purchaseId = srcPurchase.purchaseTime
                    val marketProvider = store
                    val key = "subscribed${sku.productId}"
                    val prefs = marketProvider.store
                    // Reports trial completion and renewals only for subscriptions tracked as subscribed
                    if (prefs.contains(key)) {
                        val now = System.currentTimeMillis()
                        val trialCompleteKey = "trial_complete${sku.productId}"
                        val trialComplete = prefs.getBoolean(trialCompleteKey, false)
                        val config = marketProvider.config
                        val trialPeriodDaysKey = "trial_period${sku.productId}"
                        // Fires once, when the time since purchase exceeds the trial day count
                        // read from prefs. The stored flag stops later refreshes from firing it
                        // again.
                        if (!trialComplete && now - purchaseId > prefs.getInt(7, trialPeriodDaysKey) * 86400000L) {
                            config.dispatch(CustomEvent("TrialComplete", EventParameter("product", sku.productId)))
                            prefs.putBoolean(trialCompleteKey, true)
                        }
                        val subscriptionRate = subscriptionPeriodMillis(sku)
                        if (subscriptionRate > 0L) {
                            // Counts whole billing periods elapsed after the trial, using integer
                            // division. Example: a 7-day trial, a monthly period and a purchase 70
                            // days ago give (70 - 7) * day / (30 * day) = 2. During the trial the
                            // result is 0 or negative and is skipped below.
                            val renewTick = (now - purchaseId - prefs.getInt(7, trialPeriodDaysKey) * 86400000L) / subscriptionRate
                            val lastRenewTickKey = "renew_reported${sku.productId}"
                            // Each tick value is reported once, with the count in the event name,
                            // for example SubscriptionRenew2. The last reported tick is stored to
                            // prevent repeats.
                            if (renewTick > 0L && renewTick != prefs.getLong(lastRenewTickKey, 0L)) {
                                config.dispatch(CustomEvent("SubscriptionRenew$renewTick", EventParameter("product", sku.productId)))
                                prefs.putLong(lastRenewTickKey, renewTick)
                            }
                        }
                    }
                }
            }
        }

        // owner.purchases is replaced outright, with in-app purchases first and subscriptions
        // after.
        val iterable = inAppPurchases.map { GooglePlayStore.createPurchase(owner, it) } + purchases.map { GooglePlayStore.createPurchase(owner, it) }

        owner.purchases = iterable

        // The product IDs from both queries, which can contain duplicates.
        val restored = inAppPurchases.flatMap { it.products } + purchases.flatMap { it.products }

        products.allProducts.forEach { product ->
            if (storage.canPurchase(product) && product.productId !in restored) {
                if (product is Product.Subscription) {
                    // A missing currency or price from loadAd makes the reason "other".
                    val price = loadAd(product)
                    val currencyCode = price?.currencyCode
                    val priceMicros = price?.priceMicros
                    val reason = when {
                        (currencyCode != null && priceMicros != null) -> {
                            val key = "currency_code${product.productId}"
                            val marketProvider = store
                            val prefs = marketProvider.store
                            val lastCurrencyCode = prefs.getRawString(key)

                            val key2 = "price_micros${product.productId}"
                            val lastPriceMicros = prefs.getLong(key2, 0L)

                            // A price change is reported only when the currency matches the stored
                            // one and a nonzero price was stored. Example: stored 4990000 and
                            // current 5990000 in the same currency give price_increased.
                            if (currencyCode == lastCurrencyCode && lastPriceMicros != 0L) {
                                when {
                                    priceMicros > lastPriceMicros -> "price_increased"
                                    priceMicros < lastPriceMicros -> "price_decreased"
                                    else -> "other"
                                }
                            } else {
                                "other"
                            }
                        }
                        else -> "other"
                    }
                    val marketProvider = store
                    val key = product.productId
                    marketProvider.config.dispatch(CustomEvent("SubscriptionCancel",
                        EventParameter("product", key),
                        EventParameter("type", reason))
                    )
                    // Clears every tracking key, so later refreshes stop trial and renewal
                    // reporting for this product.
                    val prefs = marketProvider.store
                    prefs.remove("subscribed${key}")
                    prefs.remove("trial_complete${key}")
                    prefs.remove("renew_reported${key}")
                    prefs.remove("currency_code${key}")
                    prefs.remove("price_micros${key}")
                    prefs.remove("trial_period${key}")
                    owner.purchaseStateHolder.wasSubCanceled = true
                }
                // Applies to both product kinds, not only subscriptions.
                owner.acknowledgedSkus.remove(product.productId)
            }
        }

        val listener = purchaseListener
        val productsList = productDetailsMap.keys.toList()
        val purchasedSkus = restored.toList()

        // Syncs the stored purchases with what Google Play reported
        val manager = listener.purchaseManager
        // The purchasable list is cleared here and rebuilt by the loop below.
        manager.isRestoring = false
        val purchasableProducts = manager.purchasableProducts
        purchasableProducts.clear()
        val listeners = manager.pendingUpdaters
        // Each product lands in one branch. A purchasable, unrestored product notifies listeners
        // and becomes purchasable. A restored product is never added to the list. Any other
        // product is kept only if it had details in this refresh.
        for (product in manager.client.getProducts2()) {
            val managerStorage = manager.storage
            if (managerStorage.canPurchase(product) && !purchasedSkus.contains(product.productId)) {
                // The test product is skipped and is not added to the purchasable list.
                if ("android.test.purchased" == product.productId) {
                    continue
                }
                managerStorage.onProductChanged(product)
                for (item in listeners) {
                    item.onPurchaseUpdated(product)
                }
                manager.reportUserStatus()
                purchasableProducts.add(product)
                continue
            }
            // A restored product is passed to onPurchaseConsumed and onProductRestored only if
            // storage does not already mark it purchasable.
            if (purchasedSkus.contains(product.productId)) {
                if (!managerStorage.canPurchase(product)) {
                    managerStorage.onPurchaseConsumed(product)
                    for (item in listeners) {
                        item.onProductRestored(product)
                    }
                    manager.reportUserStatus()
                }
                continue
            }
            // productsList holds only products that got details in this refresh.
            if (productsList.contains(product)) {
                purchasableProducts.add(product)
                continue
            }
            PlatformSpecific.instance.logger.logUserActivity("Found unknown sku: ${product.productId} ")
        }
        // Status updaters are notified once, after the whole list is processed.
        manager.notifyStatusUpdaters(listeners)
    }
}
