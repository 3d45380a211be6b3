package app.billing3

import androidx.datastore.preferences.protobuf.l0_2
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import na.i_2

class PurchasesListener(private val callback: i_2) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        result: BillingResult,
        purchasesList: MutableList<Purchase>
    ) {
        // Packs the result and purchase list into PurchasesResult and passes it through l0_2.H.
        l0_2.H(callback, PurchasesResult(result, purchasesList))
    }
}
