package app.purchase3

import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity

/**
 * Closes the purchase screen once its "no internet" dialog is closed: nothing can be bought.
 */
internal class PurchaseErrorCallback(val activity: PurchaseActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
