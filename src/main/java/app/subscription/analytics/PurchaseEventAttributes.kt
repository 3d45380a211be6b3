/*
 * Fills an EventBuilder with purchase-event attributes in the same shape as the promotion event,
 * plus a timeRange entry after placement. The promo label, plan type and content type come from
 * helpers. The toggle appears only when toggleOf yields "true", and result appears only when
 * non-null.
 */
package app.subscription.analytics

import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import app.analytics.EventBuilder

class PurchaseEventAttributes(
    private val product: String,
    private val placement: String,
    private val timeRange: String,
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
            add(param("timeRange", timeRange))
            add(param("type", type))
            add(param("promoLabel", promoLabelOf(promotion)))
            add(param("planType", planTypeOf(subscriptionType)))
            add(param("contentType", contentTypeOf(subscriptionType)))
            // For example, a subscription type where toggleOf yields "true" with toggle = false
            // adds toggle = "off". Any other toggleOf value omits the key.
            if (toggleOf(subscriptionType) == "true") add(
                param(
                    "toggle",
                    if (toggle) "on" else "off"
                )
            )
            add(param("feature", feature))
            // A null result leaves the key out, rather than writing an empty value.
            result?.let { put("result", it) }
        }
    }
}
