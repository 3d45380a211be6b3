package app.billing3

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class PurchasesListener(private val callback: CancellableContinuation<PurchasesResult>) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        result: BillingResult,
        purchasesList: MutableList<Purchase>
    ) {
        // Packs the result and purchase list into PurchasesResult and resumes the waiting coroutine with it.
        callback.resume(PurchasesResult(result, purchasesList))
    }
}
