/*
 * Runs as a suspend callback. A premium user gets NavigateEvent sent to the fragment's view model,
 * and anyone else is sent into the purchase flow for PremiumSku.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences

import app.ui.stopwatch.NavigateEvent
import inapp.PurchaseConstants
import kotlin.Unit

internal class CheckPremiumAccessLambda(private val fragment: StopwatchPreferencesFragment) :
    suspend (Unit) -> Unit {
    override suspend fun invoke(p1: Unit) {
        if (fragment.userTierProvider.isPremium()) {
            fragment.viewModel.handleEvent(NavigateEvent)
        } else {
            // requireActivity throws if the fragment is not attached to an activity.
            fragment.inAppController.purchase(fragment.requireActivity(), PurchaseConstants.PremiumSku)
        }
    }
}
