/*
 * Carries a follow-up offer, the priced product offering behind it and the time the subscription
 * screen opened, and as a PurchaseAction opens them in an interaction dialog. Running execute
 * records the offer as shown, and SubscriptionViewModel checks that record before it sends this
 * action again.
 */
package com.zenrolio.foundation.android.userinteraction.subscription

import app.analytics.shared.FollowUpOfferViewFactory
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import preferences.AppPreferences

import subscription.ui.PurchaseAction

data class ShowFollowupOffer(
    val followupOffer: FollowupOffer,
    val productOffering: SubscriptionViewModel.ProductOffering,
    val subscriptionActivityShowTime: Long,
) : PurchaseAction {

    /**
     * Opens the offer in an interaction dialog (FollowUpOfferViewFactory reads the extras); its
     * result comes back to the fragment's onActivityResult. The offer is shown once.
     */
    override fun execute(fragment: SubscriptionFragment) {
        // The flag is written before the dialog starts, so it is set even if the dialog never
        // finishes. SubscriptionViewModel's Close handling reads this key and closes the screen
        // outright once it is true.
        AppPreferences().putBoolean(SHOWN_KEY, true)
        val config = fragment.config
        val builder = InteractionDialogConfig.Builder("").apply {
            isChecked = config.darkTheme
            themeResId = config.interactionDialogTheme
            eventLogger = FollowUpOfferViewFactory()
            extras.putParcelable("offer", followupOffer)
            extras.putParcelable("product", productOffering)
            extras.putParcelable("subscription_config", config)
            // This is the subscription screen's open time, not the time the dialog was shown.
            extras.putLong("subscription_show_time", subscriptionActivityShowTime)
        }
        InteractionDialog.start(fragment.requireActivity(), builder.build())
    }

    companion object {
        const val SHOWN_KEY = "subscription_followup_offer_shown"
    }
}
