/*
 * Closes the follow-up offer dialog once a purchase of the offer's product is reported. The view
 * factory registers this listener with PurchaseManager. An update for the matching product sets an
 * OK result whose extra marks the offer as not closed, then dismisses the dialog. Failures and
 * loaded purchase lists do nothing, so the dialog stays open in those cases.
 */
package app.analytics.shared

import android.app.Activity
import android.content.Intent
import app.purchase.ProductIdentifier
import app.purchase.PurchaseError
import app.purchase.PurchaseListener
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer

internal class FollowUpOfferSubscriptionListener(
    private val offer: FollowupOffer,
    private val dialogInterface: InteractionDialog,
) : PurchaseListener {
    override fun onPurchaseUpdated(product: ProductIdentifier) {
        // Updates for any other product are ignored.
        if (product == offer.product) {
            val intent = Intent()
            intent.putExtra("followup_offer_closed", false)
            val dialog = dialogInterface
            // The result is set before the dialog is dismissed.
            dialog.setResult(Activity.RESULT_OK, intent)
            dialog.dismiss()
        }
    }

    override fun onPurchaseFailed(errorType: PurchaseError, errorMessage: String?, cancelled: Boolean) {
    }

    override fun onPurchasesLoaded(purchases: List<*>) {
    }
}
