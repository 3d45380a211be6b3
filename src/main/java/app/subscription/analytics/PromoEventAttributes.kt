package app.subscription.analytics

import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import redist.EventBuilder

/**
 * Carries the same attributes as PurchaseEventAttributes except timeRange.
 */
class PromoEventAttributes(
    private val product: String,
    private val placement: String,
    private val type: String,
    private val promotion: Promotion,
    private val subscriptionType: SubscriptionType,
    private val toggle: Boolean,
    private val feature: String,
    private val result: String?
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        with(builder) {
            add(parameter("product", product))
            add(parameter("placement", placement))
            add(parameter("type", type))
            add(parameter("promoLabel", promoLabelOf(promotion)))
            add(parameter("planType", planTypeOf(subscriptionType)))
            add(parameter("contentType", contentTypeOf(subscriptionType)))
            // The toggle attribute appears only when toggleOf gives "true", reported as "on" or
            // "off".
            if (toggleOf(subscriptionType) == "true") add(
                parameter(
                    "toggle",
                    if (toggle) "on" else "off"
                )
            )
            add(parameter("feature", feature))
            // Omitted when result is null.
            result?.let { put("result", it) }
        }
    }
}
