/*
 * A subscription drawer item whose placement string depends on whether a promotion is active.
 */
package com.zenrolio.foundation.android.userinteraction.discounts.widget

import android.content.Context
import android.util.AttributeSet
import promotions.AccessibilityUtils
import app.drawer.SubscriptionDrawerItem

class DiscountsDrawerListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : SubscriptionDrawerItem(context, attrs, defStyleAttr) {

    /**
     * This is computed on every read, so it follows isPromotionActive at that moment, not at
     * construction.
     */
    override val subscriptionPlacement: String
        get() = if (AccessibilityUtils.isPromotionActive()) {
            "drawer_promotion"
        } else {
            "subscriptionDrawerListItem"
        }
}
