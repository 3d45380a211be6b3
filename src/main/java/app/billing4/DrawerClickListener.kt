/*
 * Click listener whose kind picks one of two actions, with first, second and third cast to the
 * types that action needs. Kind 0, as set up by DrawerSetupCoroutine, may vibrate, registers a
 * DrawerCloseListener on a CrossPromotionDrawerLayout and sets lock mode 1. Any other kind closes
 * an InteractionDialog with a result flagged followup_offer_closed and logs a FollowUpOfferClose
 * analytics event.
 */
package app.billing4

import adapter.ListenerAdapter
import app.analytics.Analytics
import android.content.Intent
import android.view.View
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.compat.HapticFeedback
import app.compat.HapticFeedbackPlayer
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig

public class DrawerClickListener<K, out H>(
    private val first: K,
    private val second: H,
    private val third: Any,
    private val kind: Int,
) : View.OnClickListener {


    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // first may be null, since DrawerSetupCoroutine passes a nullable HapticFeedback;
                // a non-null value must also be a HapticFeedbackPlayer or the cast throws.
                val hapticFeedback = first as HapticFeedback?
                if (hapticFeedback != null) {
                    (hapticFeedback as HapticFeedbackPlayer).vibrateBriefly()
                }
                val drawerLayout = second as CrossPromotionDrawerLayout
                val drawerCloseListener = third as DrawerCloseListener
                drawerLayout.s(drawerCloseListener)
                drawerLayout.a(drawerCloseListener)
                // DrawerCloseListener sets lock mode 0 again once the drawer opens.
                drawerLayout.setDrawerLockMode(1)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val host = (first as ListenerAdapter<InteractionDialog>).target
                host.clickFeedback.play()
                val intent = Intent()
                // The result intent carries followup_offer_closed=true and is set before the
                // dialog closes.
                intent.putExtra("followup_offer_closed", true)
                host.setResult(-1, intent)
                host.closeDialog()

                val placement = (second as SubscriptionConfig).placement
                val offer: FollowupOffer = third as FollowupOffer

                // Discount maps to "discount" and ExtendedTrial to "trial"; the when has no else,
                // so a new FollowupOffer subtype will not compile here until it gets a branch.
                Analytics.logEvent(
                    CustomEvent(
                        "FollowUpOfferClose",
                        EventParameter("placement", placement),
                        EventParameter(
                            "feature",
                            when (offer) {
                                is FollowupOffer.Discount -> "discount"
                                is FollowupOffer.ExtendedTrial -> "trial"
                            },
                        ),
                    ),
                )
            }
        }
    }
}
