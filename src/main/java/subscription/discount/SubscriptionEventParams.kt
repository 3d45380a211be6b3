/*
 * Fills an analytics event with the paywall's parameters. Placement and type go in as given, and
 * plan, content and toggle values are derived from the subscription type. Result is added only
 * when one was supplied.
 */
package subscription.discount

import app.analytics.EventBuilder
import app.purchase2.PurchaseManager
import app.subscription.analytics.contentTypeOf
import app.subscription.analytics.planTypeOf
import app.subscription.analytics.toggleOf
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType

class SubscriptionEventParams(
    private val placement: String,
    private val type: String,
    private val subscriptionType: SubscriptionType,
    private val result: String?,
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.put("placement", placement)
        builder.put("type", type)
        builder.put("planType", planTypeOf(subscriptionType))
        builder.put("contentType", contentTypeOf(subscriptionType))
        builder.put("toggle", toggleOf(subscriptionType))
        // Readiness is read when the event is built, not when these params are created, so it
        // reflects the billing client at that moment.
        builder.put(
            "context",
            if (PurchaseManager.getInstance().client.isReady()) "prices_available" else "no_prices",
        )
        if (result != null) {
            builder.put("result", result)
        }
    }
}
