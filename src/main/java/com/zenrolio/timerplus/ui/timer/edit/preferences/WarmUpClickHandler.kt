package com.zenrolio.timerplus.ui.timer.edit.preferences

import app.billing.PurchaseConstants
import com.zenrolio.timerplus.R

class WarmUpClickHandler(
    private val fragment: TimerPreferencesFragment,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        // Pro users get a picker seeded with the current warm-up, answered under
        // KEY_REQUEST_WARM_UP; others get the WARM_UP purchase flow.
        if (fragment.userTierProvider.isPremium()) {
            fragment.showTimePicker(
                R.string.warm_up_title,
                fragment.viewModel.warmUpLength.value,
                false,
                "KEY_REQUEST_WARM_UP",
            )
        } else {
            fragment.inAppController.showPurchase(
                fragment.requireActivity(),
                PurchaseConstants.WARM_UP,
            )
        }
    }
}
