/*
 * Adds Google Play purchase observation to the base tracker. Observation starts right after the
 * SDK starts, and it stops just before the SDK is stopped when an activity is created.
 */
package analytics.appsflyer

import android.app.Activity
import android.content.Context
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store

class PurchaseObservingAppsFlyer(
    applicationContext: Context,
) : BaseAppsFlyerTracker(applicationContext) {

    private val purchaseClient by lazy { PurchaseClient.Builder(applicationContext, Store.GOOGLE).build() }

    override fun onActivityCreated(context: Activity) {
        purchaseClient.stopObservingTransactions()
        super.onActivityCreated(context)
    }

    override fun initialize(context: Context) {
        super.initialize(context)
        purchaseClient.startObservingTransactions()
    }
}
