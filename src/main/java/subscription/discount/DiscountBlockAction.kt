/*
 * Applies each scroll position to the discount screen. It adds the position to the content
 * container's current top padding and stores the sum in DiscountView.contentPaddingTop. For base
 * blocks, tablets or landscape it also writes that sum back as the top padding and sets the scroll
 * clip offset.
 */
package subscription.discount

import android.content.Context
import device.isTablet
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeContentScrollableDiscountBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType

class DiscountBlockAction internal constructor(
    private val binding: IncludeContentScrollableDiscountBinding,
    private val config: SubscriptionConfig,
    private val context: Context,
    private val discountView: DiscountView,
) : (Int) -> Unit {
    override fun invoke(scrollPosition: Int) {
        // For example, paddingTop 24 plus scrollPosition 8 gives 32. Padding is read again on
        // every call, so a later call adds to whatever was written before.
        val scrollOffset = binding.contentContainer.paddingTop + scrollPosition
        discountView.contentPaddingTop = scrollOffset

        // Throws ClassCastException unless the config type is SubscriptionType.Discount.
        val discountBlockConfig = (config.type as SubscriptionType.Discount).block
        // Only the base block, tablets and landscape layouts follow the scroll offset.
        val shouldReapplyPadding =
            discountBlockConfig is DiscountBlockConfig.Base ||
                isTablet(context) || context.resources.configuration.orientation == 2

        if (shouldReapplyPadding) {
            binding.contentContainer.setPadding(
                binding.contentContainer.paddingLeft,
                scrollOffset,
                binding.contentContainer.paddingRight,
                binding.contentContainer.paddingBottom,
            )

            // Gets the raw scroll position, not the summed offset.
            binding.rootView.scrollClipOffset = scrollPosition
        }
    }
}
