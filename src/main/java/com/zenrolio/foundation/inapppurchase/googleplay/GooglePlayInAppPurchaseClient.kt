/*
 * Wraps a Play billing client so the app can restore purchases from history, start purchase flows
 * and acknowledge purchases behind the InAppPurchaseClient interface. initialize must run first:
 * it creates the billing client, stores the listener, registers a network callback and adds a
 * process-lifecycle observer whose onCreate starts a background purchase-history query. That query
 * either returns cached product ids from preferences or asks the billing client through a
 * suspended coroutine, then writes the resulting id set back to preferences. launchPurchaseFlow
 * looks up SkuDetails in skuDetailsMap, builds a request bundle, blocks up to 5000 ms for a buy
 * intent and hands it to ProxyBillingActivity. Failures inside the flow go to client.e, while
 * early failures go to the listener.
 */
package com.zenrolio.foundation.inapppurchase.googleplay

import analytics.AnalyticsFacade
import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import billingcallbacks.ClientStateListener
import billingcallbacks.NetworkCallback
import billinghistory.PurchaseHistoryListener
import billinghistory.PurchaseHistoryResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.zenrolio.foundation.android.ActivityTracker
import com.zenrolio.foundation.android.AppContext
import com.zenrolio.foundation.applicationmanagement.market.Market
import com.zenrolio.foundation.applicationmanagement.market.Product
import com.google.android.gms.internal.play_billing.zza
import inapp.InAppProduct
import inapp.InAppPurchaseError
import inapp.ProductDetails
import inapp.ProductStorage
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import k3.a_2
import k3.b0_2
import k3.d_2
import k3.e_2
import k3.f0_2
import k3.m_2
import k3.r_2
import k3.w_2
import k3.x_2
import k3.y_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import purchaseclient.InAppPurchaseClient
import purchaseclient.InAppPurchaseClientListener
import settings.AppPreferences
import settings.TestModeSettings

/**
 * Every public entry point except findProduct relies on initialize having run, because
 * getBillingClient and inAppPurchaseClientListener are only set there.
 */
class GooglePlayInAppPurchaseClient(
    private val storage: ProductStorage,
    private val debug: Boolean = false
) : InAppPurchaseClient {

    /**
     * Stays null until initialize builds it; a non-null value also makes any later initialize call
     * return immediately.
     */
    private var billingClient: BillingClient? = null
    /**
     * No method in this class assigns it; isReady needs both this flag and getBillingClient().a()
     * to be true.
     */
    var ready = false
    /**
     * Filled by initialize and searched by findProduct, which returns the first entry with a
     * matching sku.
     */
    private val products = mutableListOf<InAppProduct>()
    /**
     * Non-null only while a history query coroutine is running, so startJob never runs two queries
     * at once.
     */
    private var job: Job? = null

    /**
     * Set in initialize; the failure path of queryPurchaseHistory reads it, so calling that path
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inAppPurchaseClientListener: InAppPurchaseClientListener

    /**
     * Returns the set of product ids found in purchase history, or null when the query result code
     * is not 0; a successful query also overwrites the cached set in preferences.
     */
    private suspend fun queryPurchaseHistory(): Set<String>? {
        val appPreferences = AppContext.preferences() as AppPreferences
        // Cached purchase history records are used instead of querying Google Play
        if (appPreferences.isEnabled("IN_APP_PURCHASE_HISTORY_RECORDS")) {
            // This early return skips the billing client entirely and leaves the cached set
            // unchanged.
            return appPreferences.getPurchaseHistoryRecords()
        }

        // getBillingClient throws IllegalStateException before initialize, and the cast fails for
        // any other BillingClient type.
        val client = getBillingClient() as BillingClientImpl
        // The coroutine suspends until PurchaseHistoryListener resumes it, so each branch that
        // cannot submit the request calls listener.a directly to make sure it still resumes.
        val result = suspendCancellableCoroutine<PurchaseHistoryResult> { continuation ->
            val listener = PurchaseHistoryListener(continuation)
            // When client.a() is false, the result is r_2.m with a null record list and nothing is
            // submitted.
            if (!client.a()) {
                listener.a(
                    r_2.m,
                    null
                )
            } else if (client.g(
                    m_2(
                        client,
                        listener
                    ),
                    30000L, b0_2(listener), client.d()
                ) == null
            ) {
                listener.a(
                    client.f(),
                    null
                )
            }
        }
        val billingResult = result.billingResult
        val purchaseHistoryRecordList = result.purchaseHistoryRecordList
        // Only code 0 collects ids; any other code reports FailedToQuery, logs the code and
        // returns null without touching the cache.
        if (billingResult.a == 0) {
            // This local shadows the products field; the field is not changed here.
            var products: MutableCollection<String>? = null
            if (purchaseHistoryRecordList != null) {
                val collected = ArrayList<String>()
                for (historyRecord in purchaseHistoryRecordList) {
                    val skus = ArrayList<String>()
                    // A productIds array takes priority over a single productId; for example
                    // {"productIds":["a","b"]} adds a and b, {"productId":"c"} adds c, and a
                    // record with neither adds nothing.
                    if (historyRecord.c.has("productIds")) {
                        historyRecord.c.optJSONArray(
                            "productIds"
                        )?.let { productIds ->
                            var i = 0
                            while (i < productIds.length()) {
                                skus.add(productIds.optString(i))
                                i++
                            }
                        }
                    } else if (historyRecord.c.has("productId")) {
                        skus.add(historyRecord.c.optString("productId"))
                    }
                    collected.addAll(skus)
                }
                products = collected
            }
            (products ?: emptyList()).toSet().let {
                appPreferences.setPurchaseHistoryRecords(it)
                return it
            }
        } else {
            inAppPurchaseClientListener.onError(InAppPurchaseError.FailedToQuery)
            logMessage("Failed to query In-app purchase history async, resultCode: " + billingResult.a)
            return null
        }
    }

    /**
     * MainScope launches on the main dispatcher; the returned set is discarded, so the useful
     * effects are the cache write and the error callback.
     */
    private fun startJob() {
        if (job == null) {
            val job = MainScope().launch {
                queryPurchaseHistory()
            }
            this.job = job
            // Clearing the field on completion, including failure or cancellation, lets a later
            // startJob call start a fresh query.
            job.invokeOnCompletion {
                this.job = null
            }
        }
    }

    /**
     * Each request is for a single product: it is looked up, validated, turned into a buy-intent
     * request, and on success the Play purchase screen is opened from the given activity.
     */
    override fun launchPurchaseFlow(activity: Activity, product: InAppProduct) {
       // Checked before any lookup, so before initialize this goes through getBillingClient and
       // throws rather than reporting an error.
       if (!isReady) {
           inAppPurchaseClientListener.onError(InAppPurchaseError.FailedToPurchase)
           return
       }

        // Lookup uses InAppProduct equality; a missing entry is logged as an exception with its
        // sku and reported as FailedToPurchase, and the cast throws if product is not a Product.
        val skuDetails = skuDetailsMap[product]
        if (skuDetails == null) {
            val exception = RuntimeException("Trying to purchase unknown sku: ${(product as Product).sku}")
            (AnalyticsFacade.instance() as AnalyticsFacade).logger.logException(exception)
            inAppPurchaseClientListener.onError(InAppPurchaseError.FailedToPurchase)
            return
        }

        // Called before the billing checks below, so it takes effect even when a later check
        // returns early.
        ActivityTracker.getInstance().ignoreNextAppStart()
        var skuDetailsList = mutableListOf(skuDetails)
        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("SkuDetails must be provided.")
        }
        for (skuDetails in skuDetailsList) {
            if (skuDetails == null) throw IllegalArgumentException("SKU cannot be null.")
        }
        // Items must share type and c() value unless one side is "play_pass_subs"; for example
        // "subs" with "inapp" throws, but "play_pass_subs" with "inapp" passes.
        if (skuDetailsList.size > 1) {
            val extraSkuType = skuDetailsList[0].b()
            for (skuDetails in skuDetailsList) {
                if (extraSkuType != "play_pass_subs" && skuDetails.b() != "play_pass_subs" && extraSkuType != skuDetails.b()) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val extraSkuPackageName = skuDetailsList[0].c()
            for (skuDetails in skuDetailsList) {
                if (extraSkuType != "play_pass_subs" && skuDetails.b() != "play_pass_subs" && extraSkuPackageName != skuDetails.c()) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        // Only a depends on the input: it is true when the first item's c() is non-empty, and that
        // alone triggers the client.j requirement below.
        val billingFlowParams = d_2()
        billingFlowParams.a = !skuDetailsList[0].c().isEmpty()
        billingFlowParams.c = null
        billingFlowParams.e = 0
        billingFlowParams.b = null
        billingFlowParams.d = null
        billingFlowParams.f = skuDetailsList
        billingFlowParams.g = false
        val client = getBillingClient() as BillingClientImpl
        // From here on, failures are passed to client.e instead of inAppPurchaseClientListener.
        if (!client.a()) {
            client.e(r_2.m)
            return
        }
        // The list is rebuilt from billingFlowParams.f, so the rest of the flow reads what was
        // stored in the params; its first element is the item being requested.
        skuDetailsList = ArrayList()
        skuDetailsList.addAll(billingFlowParams.f!!)
        val sku: SkuDetails = skuDetailsList[0]
        val skuType: String = sku.b()
        var billingResult: e_2
        // A "subs" item requires client.h; otherwise r_2.o is passed on and no request is made.
        if (skuType == "subs" && !client.h) {
            zza.zzk("BillingClient", "Current client doesn't support subscriptions.")
            client.e(r_2.o)
            return
        }
        if ((billingFlowParams.g || billingFlowParams.b != null || billingFlowParams.d != null || billingFlowParams.e != 0
                    || billingFlowParams.a) && !client.j
        ) {
            zza.zzk(
                "BillingClient",
                "Current client doesn't support extra params for buy intent."
            )
            client.e(r_2.g)
            return
        }
        // More than one item requires client.o, otherwise r_2.p is passed on.
        if (skuDetailsList.size > 1 && !client.o) {
            zza.zzk(
                "BillingClient",
                "Current client doesn't support multi-item purchases."
            )
            client.e(r_2.p)
            return
        }
        // Joins each item's toString with ", ", e.g. "A, B"; the same text is reused in the
        // timeout and exception messages.
        val sb = StringBuilder()
        for (i in skuDetailsList.indices) {
            sb.append(skuDetailsList[i].toString())
            if (i < skuDetailsList.size - 1) {
                sb.append(", ")
            }
        }
        zza.zzj(
            "BillingClient",
            "Constructing buy intent for " + sb.toString() + ", item type: " + skuType
        )
        // Two request paths: with client.j an extras bundle is built and sent through f0_2;
        // otherwise y_2 receives only the item and its type.
        if (client.j) {
            val extraParams = zza.zze(
                billingFlowParams,
                client.k,
                client.p,
                client.b
            )
            val skuDetailsTokenList: ArrayList<String> = ArrayList()
            val oidTokenList: ArrayList<String> = ArrayList()
            val oidList: ArrayList<String> = ArrayList()
            val oidTypeList = ArrayList<Int>()
            val serializedDocIdList: ArrayList<String> = ArrayList()
            var hasDiffIdToken = false
            var hasDiffOfferId = false
            var hasDiffType = false
            var hasDiffDocId = false
            // Each list gets one entry per item even when the value is empty, so positions stay
            // aligned; the flags record whether any entry is non-empty or non-zero, and a list is
            // only added when its flag is set. For example, offer ids "" and "x" give
            // SKU_OFFER_ID_LIST ["", "x"].
            for (skuDetailsParam in skuDetailsList) {
                if (!skuDetailsParam.b.optString("skuDetailsToken")
                        .isEmpty()
                ) {
                    skuDetailsTokenList.add(skuDetailsParam.b.optString("skuDetailsToken"))
                }
                var oidToken = ""
                // The offer token is parsed from the raw string a, while the other fields come
                // from b.
                try {
                    oidToken = JSONObject(skuDetailsParam.a)
                        .optString("offer_id_token")
                } catch (e: JSONException) {
                    // an unparsable original JSON leaves the offer token empty
                }
                val oid = skuDetailsParam.b.optString("offer_id")
                val oidType = skuDetailsParam.b.optInt("offer_type")
                val serializedDocId = skuDetailsParam.b.optString("serializedDocid")
                oidTokenList.add(oidToken)
                hasDiffIdToken = hasDiffIdToken or !TextUtils.isEmpty(oidToken)
                oidList.add(oid)
                hasDiffOfferId = hasDiffOfferId or !TextUtils.isEmpty(oid)
                oidTypeList.add(oidType)
                hasDiffType = hasDiffType or (oidType != 0)
                hasDiffDocId = hasDiffDocId or !TextUtils.isEmpty(serializedDocId)
                serializedDocIdList.add(serializedDocId)
            }
            // Only non-empty tokens are collected here, so this list can be shorter than
            // skuDetailsList, unlike the lists below.
            if (!skuDetailsTokenList.isEmpty()) {
                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokenList)
            }
            if (hasDiffIdToken) {
                // Any non-empty offer token requires client.m; otherwise r_2.h is passed on and no
                // request is sent.
                if (!client.m) {
                    client.e(r_2.h)
                    return
                }
                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", oidTokenList)
            }
            if (hasDiffOfferId) {
                extraParams.putStringArrayList("SKU_OFFER_ID_LIST", oidList)
            }
            if (hasDiffType) {
                extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", oidTypeList)
            }
            if (hasDiffDocId) {
                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIdList)
            }
            // Becomes true when the first item's c() is non-empty, and together with client.n it
            // selects 15 below.
            var hasVrSku = false
            if (!TextUtils.isEmpty(sku.c())) {
                extraParams.putString("skuPackageName", sku.c())
                hasVrSku = true
            }
            if (!TextUtils.isEmpty(null)) {
                extraParams.putString("accountName", null)
            }
            // Items from index 1 onward go into these two parallel lists; the first item is passed
            // separately to f0_2. With three items, each list holds two entries.
            if (skuDetailsList.size > 1) {
                val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                for (i in 1 until skuDetailsList.size) {
                    additionalSkus.add(skuDetailsList[i].a())
                    additionalSkuTypes.add(skuDetailsList[i].b())
                }
                extraParams.putStringArrayList("additionalSkus", additionalSkus)
                extraParams.putStringArrayList(
                    "additionalSkuTypes",
                    additionalSkuTypes
                )
            }
            // The proxy package comes from the launching activity's intent; an unknown package
            // records "package not found" instead of failing the flow.
            val proxyPackageName = activity.intent.getStringExtra("PROXY_PACKAGE")
            if (!TextUtils.isEmpty(proxyPackageName)) {
                extraParams.putString("proxyPackage", proxyPackageName)
                try {
                    val versionName = client.e.packageManager
                        .getPackageInfo(proxyPackageName!!, 0).versionName
                    extraParams.putString("proxyPackageVersion", versionName)
                } catch (e: PackageManager.NameNotFoundException) {
                    extraParams.putString("proxyPackageVersion", "package not found")
                }
            }
            val billingResponseCode: Int
            // The first matching condition wins; for example, client.n true with an empty c() and
            // client.k true gives 9.
            billingResponseCode = if (client.n && hasVrSku) {
                15
            } else if (client.k) {
                9
            } else if (billingFlowParams.g) {
                7
            } else {
                6
            }
            // Submits f0_2 with a 5000 ms limit and no timeout callback; the get below blocks the
            // calling thread for up to another 5000 ms.
            val buyIntentFuture = client.g(
                f0_2(
                    client, billingResponseCode, sku, skuType, billingFlowParams,
                    extraParams
                ),
                5000L,
                null,
                client.c
            )
            try {
                val buyIntentBundle = buyIntentFuture[5000, TimeUnit.MILLISECONDS] as Bundle
                val responseCode =
                    zza.zza(buyIntentBundle, "BillingClient")
                zza.zzh(
                    buyIntentBundle,
                    "BillingClient"
                )
                // A non-zero response code is wrapped in a new e_2 and passed to client.e, and no
                // activity is started.
                if (responseCode != 0) {
                    zza.zzk(
                        "BillingClient",
                        java.lang.StringBuilder(52).append("Unable to buy item, Error response code: ")
                            .append(responseCode).toString()
                    )
                    billingResult = e_2()
                    billingResult.a = responseCode
                    client.e(billingResult)
                    return
                }
                // A missing BUY_INTENT puts a null extra, while a parcelable of another type
                // throws ClassCastException, which the generic catch turns into r_2.m.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra(
                    "BUY_INTENT",
                    buyIntentBundle.getParcelable<Parcelable>("BUY_INTENT") as PendingIntent?
                )
                activity.startActivity(intent)
                return
            } catch (e: TimeoutException) {
                zza.zzk(
                    "BillingClient",
                    java.lang.StringBuilder(sb.length + 68).append("Time out while launching billing flow: ; for sku: ")
                        .append(
                            sb.toString()
                        )
                        .append("; try to reconnect").toString()
                )
                client.e(r_2.n)
                return
            } catch (e: CancellationException) {
                zza.zzk(
                    "BillingClient",
                    java.lang.StringBuilder(sb.length + 68).append("Time out while launching billing flow: ; for sku: ")
                        .append(
                            sb.toString()
                        )
                        .append("; try to reconnect").toString()
                )
                client.e(r_2.n)
                return
            } catch (e: Exception) {
                zza.zzk(
                    "BillingClient",
                    java.lang.StringBuilder(sb.length + 69)
                        .append("Exception while launching billing flow: ; for sku: ").append(
                            sb.toString()
                        )
                        .append("; try to reconnect").toString()
                )
                client.e(r_2.m)
                return
            }
        } else {
            // Same response handling as above, but the request carries only the item and type, so
            // offer, proxy and additional-item data are not sent.
            val buyIntentFuture = client.g(
                y_2(
                    client,
                    sku,
                    skuType
                ),
                5000L,
                null,
                client.c
            )
            try {
                val buyIntentBundle = buyIntentFuture[5000, TimeUnit.MILLISECONDS] as Bundle
                val responseCode =
                    zza.zza(buyIntentBundle, "BillingClient")
                zza.zzh(
                    buyIntentBundle,
                    "BillingClient"
                )
                if (responseCode != 0) {
                    zza.zzk(
                        "BillingClient",
                        java.lang.StringBuilder(52).append("Unable to buy item, Error response code: ")
                            .append(responseCode).toString()
                    )
                    billingResult = e_2()
                    billingResult.a = responseCode
                    client.e(billingResult)
                    return
                }
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra(
                    "BUY_INTENT",
                    buyIntentBundle.getParcelable<Parcelable>("BUY_INTENT") as PendingIntent?
                )
                activity.startActivity(intent)
                return
            } catch (e: TimeoutException) {
                zza.zzk(
                    "BillingClient",
                    java.lang.StringBuilder(sb.length + 68).append("Time out while launching billing flow: ; for sku: ")
                        .append(
                            sb.toString()
                        )
                        .append("; try to reconnect").toString()
                )
                client.e(r_2.n)
                return
            } catch (e: CancellationException) {
                zza.zzk(
                    "BillingClient",
                    java.lang.StringBuilder(sb.length + 68).append("Time out while launching billing flow: ; for sku: ")
                        .append(
                            sb.toString()
                        )
                        .append("; try to reconnect").toString()
                )
                client.e(r_2.n)
                return
            } catch (e: Exception) {
                zza.zzk(
                    "BillingClient",
                    java.lang.StringBuilder(sb.length + 69)
                        .append("Exception while launching billing flow: ; for sku: ").append(
                            sb.toString()
                        )
                        .append("; try to reconnect").toString()
                )
                client.e(r_2.m)
                return
            }
        }

    }

    /**
     * Only the first call has an effect; later calls return before touching the listener or
     * products.
     */
    override fun initialize(
        productList: List<InAppProduct>,
        listener: InAppPurchaseClientListener
    ) {
        if (billingClient != null) {
            return
        }

        this.inAppPurchaseClientListener = listener
        products.addAll(productList)
        val context = AppContext.current()
        // This listener is handed to the billing client and is separate from the per-call
        // ClientStateListener that acknowledgePurchase creates.
        val clientStateListener = ClientStateListener(this)
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        billingClient = BillingClientImpl(
            true,
            context,
            clientStateListener
        )
        // A missing ConnectivityManager throws; the default NetworkRequest puts no constraints on
        // which networks trigger NetworkCallback.
        val connectivityManager = ContextCompat.getSystemService(
            AppContext.current(),
            ConnectivityManager::class.java
        ) ?: throw IllegalStateException("The service ${ConnectivityManager::class.java} could not be retrieved.")
        // A SecurityException from registration is logged and swallowed, so initialization still
        // finishes.
        try {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                NetworkCallback(
                    this
                )
            )
        } catch (exception: SecurityException) {
            (AnalyticsFacade.instance() as AnalyticsFacade).logger.logError("RD-1423", exception)
        }

        // A new lifecycle observer is brought up to the current state, so if the process is
        // already created, onCreate and startJob run right away.
        AppContext.current().processLifecycle.addObserver(
            object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {
                    startJob()
                }
            }
        )
    }

    /**
     * Returns null when the product has no SkuDetails; optLong gives 0 for a missing
     * price_amount_micros, otherwise for example 1990000 for a price of 1.99.
     */
    override fun getProductDetails(product: InAppProduct): ProductDetails? {
        return skuDetailsMap[product]?.let { details ->
            ProductDetails( (product as Product).sku,  details.b.optString("price"), details.b.optLong("price_amount_micros"))
        }
    }

    /**
     * getBillingClient throws before initialize, so reading this too early is an exception, not
     * false.
     */
    override val isReady: Boolean
        get() = getBillingClient().a() && ready

    override fun disconnect() {
    }

    /**
     * Uses its own ClientStateListener for results instead of inAppPurchaseClientListener.
     */
    fun acknowledgePurchase(purchase: Purchase) {
        // Skipping only happens when the companion flag is false and test mode is on; in any other
        // case the acknowledgement proceeds.
        if (!acknowledgePurchases && (AnalyticsFacade.instance() as TestModeSettings).isEnabled) {
            logIfEnabled("Skipping acknowledgement for " + purchase.a())
            return
        }

        // "token" is preferred over "purchaseToken"; if both are missing, optString yields an
        // empty string, which the isEmpty check below rejects with r_2.j.
        val purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"))
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val params = a_2()
        params.a = purchaseToken

        val client = getBillingClient() as BillingClientImpl

        val clientStateListener = ClientStateListener(this)
        if (!client.a()) {
            clientStateListener.a(r_2.m)
            return
        }
        if (TextUtils.isEmpty(params.a)) {
            zza.zzk("BillingClient", "Please provide a valid purchase token.")
            clientStateListener.a(r_2.j)
            return
        }
        // Requires client.k; otherwise r_2.b goes to the listener and nothing is submitted.
        if (!client.k) {
            clientStateListener.a(r_2.b)
            return
        }
        // Submits x_2 with a 30000 ms timeout and w_2 as the second callback; a null return passes
        // client.f() to the listener.
        if (client.g(
                x_2(
                    client,
                    params,
                    clientStateListener
                ),
                30000L, w_2(clientStateListener), client.d()
            ) == null
        ) {
            clientStateListener.a(client.f())
        }

    }


    /**
     * Returns the first product with an equal sku, or null if none matches.
     */
    fun findProduct(sku: String): InAppProduct? {
        return products.firstOrNull { it.sku == sku }
    }

    /**
     * Writes to both the analytics logger and logcat, but only while test mode is enabled.
     */
    internal fun logIfEnabled(message: String) {
        if ((AnalyticsFacade.instance() as TestModeSettings).isEnabled) {
            (AnalyticsFacade.instance() as AnalyticsFacade).logger.log(message)
            Log.i("GooglePlayInApp", message)
        }
    }

    /**
     * Unlike logIfEnabled, this logs every time, whatever the test mode.
     */
    internal fun logMessage(message: String) {
        (AnalyticsFacade.instance() as AnalyticsFacade).logger.log(message)
    }

    /**
     * Public and mutable; launchPurchaseFlow and getProductDetails only read it, and no method in
     * this class writes to it.
     */
    val skuDetailsMap = mutableMapOf<InAppProduct, SkuDetails>()

    /**
     * Throws IllegalStateException until initialize has assigned billingClient.
     */
    fun getBillingClient(): BillingClient = checkNotNull(billingClient)
    private val market: Market = Market(
        Logger(AppPreferences(), "subscriptionLogger"),
        (AnalyticsFacade.instance() as AnalyticsFacade).logger
    )

    companion object {
        // Shared by all instances; setting it to false only skips acknowledgements while test mode
        // is enabled.
        var acknowledgePurchases = true
    }
}
