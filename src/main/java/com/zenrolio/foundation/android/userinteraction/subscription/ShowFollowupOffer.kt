package com.zenrolio.foundation.android.userinteraction.subscription

import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer

import subscription.ui.PurchaseAction

/**
 * A PurchaseAction carrying the follow-up offer together with its priced offering.
 */
data class ShowFollowupOffer(
    val followupOffer: FollowupOffer,
    val productOffering: SubscriptionViewModel.ProductOffering,
    val subscriptionActivityShowTime: Long,
) : PurchaseAction
