/*
 * Passes the subscription promo type to the view model's promo rules and suspends until `record`
 * returns.
 */
package com.zenrolio.timerplus.ui.main

import promo.PromoType

internal class PromoSubscriptionAction(
    private val viewModel: MainViewModel,
) {

    suspend operator fun invoke() {
        viewModel.promoController
            .record(PromoType.SUBSCRIPTION)
    }
}
