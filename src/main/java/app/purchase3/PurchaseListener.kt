/*
 * Reacts to billing results for a PurchaseActivity and logs an analytics event for each handled
 * outcome with the configured placement. Cancelled flows and purchase failures log the error,
 * while connection or query failures log an open error and show the no-internet dialog. A
 * successful purchase emits PurchaseCompleted, marks the activity purchased and finishes it.
 * Loading products fills the price label.
 */
package app.purchase3

import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.events.AppEvents
import app.purchase.ProductIdentifier
import app.purchase.PurchaseError
import app.purchase.Sku
import com.zenrolio.foundation.android.userinteraction.purchase.DialogNoInternet
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity

internal class PurchaseListener(val activity: PurchaseActivity) : app.purchase.PurchaseListener {
    /**
     * Event fired when some product cannot be purchased.
     */
    override fun onPurchaseFailed(errorType: PurchaseError, message: String?, isUserCancelled: Boolean) {
        val activity = activity
        when (errorType) {
            PurchaseError.PurchaseFlowCanceled,
            PurchaseError.FailedToPurchase -> {
                // Purchase failures keep the raw message. Cancels replace it with user_cancel or
                // with its first 20 characters, so the logged error value stays short.
                var errorMessage = message
                if (errorType == PurchaseError.PurchaseFlowCanceled) {
                    errorMessage = if (isUserCancelled) {
                        "user_cancel"
                    } else {
                        // Precondition: a cancel not made by the user must carry a message, since
                        // !! throws on null.
                        errorMessage!!.take(20)
                    }
                }
                Analytics.logEvent(
                    CustomEvent(
                        "PurchaseFailed",
                        EventParameter("error", errorMessage),
                        EventParameter("product", activity.config.product.sku),
                        EventParameter("placement", activity.config.placement)
                    )
                )
            }

            PurchaseError.FailedToConnect,
            PurchaseError.FailedToQuery -> {
                Analytics.logEvent(
                    CustomEvent("PurchaseOpenError", EventParameter("placement", activity.config.placement))
                )
                DialogNoInternet.show(
                    activity,
                    activity.config.theme,
                    activity.config.isDarkTheme,
                    activity.config.isSoundEnabled,
                    activity.config.isVibrationEnabled,
                    PurchaseErrorCallback(activity)
                )
            }

            else -> Unit
        }
    }

    /**
     * Event fired when some product is successfully purchased.
     */
    override fun onPurchaseUpdated(product: ProductIdentifier) {
        val sku = product.productId
        val activity = activity
        Analytics.logEvent(
            CustomEvent(
                "PurchaseComplete",
                EventParameter("product", sku),
                EventParameter("placement", activity.config.placement)
            )
        )

        AppEvents.emit(PurchaseCompleted(activity.config.placement))

        // The flag is set before finish(), so it already holds when the activity begins closing.
        activity.purchased = true
        activity.finish()
    }

    /**
     * Called when purchases are loaded.
     */
    override fun onPurchasesLoaded(skus: List<*>) {
        val activity = activity
        // Picks the Sku whose productId equals the configured sku and drops list items that are
        // not Sku. If nothing matches, the price text becomes empty, for example when only other
        // products were loaded.
        activity.binding.priceText.text = skus.filterIsInstance<Sku>().find { it.productId == activity.config.product.sku }?.price ?: ""
        Analytics.logEvent(
            CustomEvent("PurchaseReadyToPurchase", EventParameter("placement", activity.config.placement))
        )
    }
}
