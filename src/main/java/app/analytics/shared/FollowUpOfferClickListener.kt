/*
 * Handles a tap on the follow-up offer's call-to-action button. It hides the keyboard, starts the
 * purchase of the offer's product through the shared PurchaseManager, and then logs two analytics
 * events. The first event records a subscription initiation with the product's period name, the
 * config's placement, type and paywall customization, and the time spent in the dialog as a medium
 * duration label. The second event records which kind of offer was taken.
 */
package app.analytics.shared

import android.view.View
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import app.purchase2.PurchaseManager
import app.subscription.analytics.PurchaseEventAttributes
import app.subscription.analytics.productPeriodName
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer.Discount
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer.ExtendedTrial
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig

/**
 * The factory passes the same two InteractionDialog arguments here. dialogInterface only has its
 * keyboard hidden, and dialog is the one handed to the purchase client.
 */
internal class FollowUpOfferClickListener(
    private val dialogInterface: InteractionDialog,
    private val dialog: InteractionDialog,
    private val offer: FollowupOffer,
    private val showTime: Long,
    private val config: SubscriptionConfig,
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialogInterface.helper.hideKeyboard()

        PurchaseManager.getInstance().client.purchase(dialog, offer.product)

        // The elapsed milliseconds are meaningful only if showTime was read from the same
        // System.currentTimeMillis clock. For example, a showTime 4500 ms earlier gives 4500,
        // which getLabel turns into a MediumDurationRange label.
        val timeInDialog =
            System.currentTimeMillis() - showTime
        val timeInDialogRange =
            DurationRanges.getLabel(timeInDialog, MediumDurationRange::class.java)

        val productName = productPeriodName(offer.product)
        val placement = config.placement
        val type = config.type
        val paywallCustomization = config.paywallCustomization

        Analytics.logEvent(Analytics.createEvent("SubscriptionInitiate", PurchaseEventAttributes(
            productName, placement, timeInDialogRange!!, "base", null, type, false, "follow_up", paywallCustomization)))

        // This when is an expression with no else branch, so it compiles only while Discount and
        // ExtendedTrial cover every FollowupOffer. A new subtype needs a branch here and in the
        // factory's close event.
        Analytics.logEvent(CustomEvent("FollowUpOfferInitiate",
            EventParameter("placement", config.placement),
            EventParameter("feature", when (offer) {
                is Discount -> "discount"
                is ExtendedTrial -> "trial"
            })
        ))
    }
}
