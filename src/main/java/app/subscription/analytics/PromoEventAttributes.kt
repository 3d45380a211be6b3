/*
 * Fills an EventBuilder with promotion-event attributes. Product, placement, type and feature are
 * passed through as given, while the promo label, plan type and content type are derived by
 * helpers. A toggle entry is added only when toggleOf yields "true" for the subscription type, and
 * result is added only when it is non-null.
 */
package app.subscription.analytics

import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import app.analytics.EventBuilder

class PromoEventAttributes(
    private val product: String,
    private val placement: String,
    private val type: String,
    private val promotion: Promotion?,
    private val subscriptionType: SubscriptionType,
    private val toggle: Boolean,
    private val feature: String,
    private val result: String?
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        with(builder) {
            add(param("product", product))
            add(param("placement", placement))
            add(param("type", type))
            add(param("promoLabel", promoLabelOf(promotion)))
            add(param("planType", planTypeOf(subscriptionType)))
            add(param("contentType", contentTypeOf(subscriptionType)))
            // When toggleOf does not yield "true", no toggle entry is written at all. When it
            // does, the flag is written as "on" or "off".
            if (toggleOf(subscriptionType) == "true") add(
                param(
                    "toggle",
                    if (toggle) "on" else "off"
                )
            )
            add(param("feature", feature))
            // Goes through put rather than add(param(...)), and a null result adds nothing.
            result?.let { put("result", it) }
        }
    }
}
