package subscription.discount

import android.content.Context
import app.analytics.EventBuilder
import app.purchase2.PurchaseManager
import app.subscription.analytics.contentTypeOf
import app.subscription.analytics.planTypeOf
import app.subscription.analytics.toggleOf
import app.util.isTablet
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeContentScrollableDiscountBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType

/**
 * Scroll callback that pushes the content down by the scroll position and keeps the discount
 * view's top padding in step.
 */
class DiscountBlockAction internal constructor(
    private val binding: IncludeContentScrollableDiscountBinding,
    private val config: SubscriptionConfig,
    private val context: Context,
    private val discountView: DiscountView,
) : (Int) -> Unit {
    override fun invoke(scrollPosition: Int) {
        // Adds the scroll position to the container's current top padding. For example, padding 24
        // and scroll 10 give 34.
        val scrollOffset = binding.contentContainer.paddingTop + scrollPosition
        discountView.contentPaddingTop = scrollOffset

        // Throws ClassCastException if the config is not a discount subscription.
        val discountBlockConfig = (config.type as SubscriptionType.Discount).blockConfig
        // Only the base block, tablets and landscape layouts follow the scroll offset.
        val shouldReapplyPadding =
            discountBlockConfig is DiscountBlockConfig.Base ||
                context.isTablet || context.resources.configuration.orientation == 2

        if (shouldReapplyPadding) {
            binding.contentContainer.setPadding(
                binding.contentContainer.paddingLeft,
                scrollOffset,
                binding.contentContainer.paddingRight,
                binding.contentContainer.paddingBottom,
            )

            // The clip offset takes the raw scroll position, not the padded offset.
            binding.root.scrollClipOffset = scrollPosition
        }
    }
}

/**
 * Fills analytics events for the subscription screen with placement, type, plan details and price
 * availability.
 */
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
        // Price availability is read when the event is built, so it reflects the client state at
        // that moment.
        builder.put(
            "context",
            if (PurchaseManager.getInstance().client.isReady()) "prices_available" else "no_prices",
        )
        // The "result" key is left out entirely when there is no result.
        if (result != null) {
            builder.put("result", result)
        }
    }
}
