/*
 * Fills an EventBuilder with subscription-event attributes, using put throughout. It merges every
 * promotion into one label and always writes toggleOf as given. It also adds a context entry from
 * whether the purchase client is ready at the moment of the call.
 */
package app.subscription.analytics

import app.purchase2.PurchaseManager
import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import app.analytics.EventBuilder

class SubscriptionEventAttributes(
    private val placement: String,
    private val type: String,
    private val promotions: List<Promotion>,
    private val subscriptionType: SubscriptionType,
    private val result: String?
) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        with(builder) {
            put("placement", placement)
            put("type", type)
            // An empty list yields "no". Otherwise the labels are sorted and joined with "_", so
            // promotions labelled b then a give "a_b" regardless of list order.
            put(
                "promoLabel",
                if (promotions.isEmpty()) "no"
                else promotions.map { promoLabelOf(it) }.sorted().joinToString("_")
            )
            put("planType", planTypeOf(subscriptionType))
            put("contentType", contentTypeOf(subscriptionType))
            put("toggle", toggleOf(subscriptionType))
            // Read from the singleton at invoke time, so the same attributes can yield different
            // values before and after the client becomes ready.
            put("context", if (PurchaseManager.getInstance().client.isReady) "prices_available" else "no_prices")
            result?.let { put("result", it) }
        }
    }
}
