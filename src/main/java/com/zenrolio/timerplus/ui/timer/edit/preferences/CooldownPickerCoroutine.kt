/*
 * Opens the cooldown time picker for premium users. The picker starts at the view model's current
 * cooldown and does not allow zero. Other users get the purchase screen for the cooldown
 * placement.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import app.billing.PurchaseConstants
import com.zenrolio.timerplus.R

suspend fun cooldownPickerCoroutine(fragment: TimerPreferencesFragment) {
    val placement = PurchaseConstants.COOLDOWN

    if (fragment.userTierProvider.isPremium()) {
        fragment.showTimePicker(
            titleResId = R.string.cooldown_title,
            time = fragment.viewModel.cooldownLength.value,
            allowZero = false,
            requestKey = "KEY_REQUEST_COOLDOWN"
        )
    } else {
        // For non-premium users no picker opens, so this call leaves the cooldown unchanged.
        fragment.inAppController.showPurchase(
            activity = fragment.requireActivity(),
            placement = placement
        )
    }
}
