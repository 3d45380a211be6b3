package com.zenrolio.timerplus.ui.timer.edit.preferences

import billing.isInAppPurchased
import com.zenrolio.timerplus.R
import inapp.InAppProducts

suspend fun cooldownPickerCoroutine(fragment: TimerPreferencesFragment) {
    val productId = InAppProducts.productId

    // Picking a cooldown needs the in-app purchase; without it, the purchase flow starts and no
    // picker is shown.
    if (fragment.userTierProvider.isPremium()) {
        fragment.showTimePicker(
            title = R.string.cooldown,
            duration = fragment.viewModel.cooldown.value,
            showSeconds = true,
            requestKey = "KEY_REQUEST_COOLDOWN"
        )
    } else {
        fragment.inAppController.initiate(
            activity = fragment.requireActivity(),
            productId = productId
        )
    }
}
