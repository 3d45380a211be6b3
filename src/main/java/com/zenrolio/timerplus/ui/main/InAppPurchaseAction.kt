/*
 * Starts the purchase flow for the default product through the fragment's in-app controller. The
 * Unit argument is ignored.
 */
package com.zenrolio.timerplus.ui.main

import inapp.InAppProducts

internal class InAppPurchaseAction(
    private val fragment: MainFragment,
) {

    suspend operator fun invoke(value: Unit) {
        fragment.inAppController.launchPurchaseFlow(
            fragment.requireActivity(),
            InAppProducts.getDefaultProductId(),
        )
    }
}
