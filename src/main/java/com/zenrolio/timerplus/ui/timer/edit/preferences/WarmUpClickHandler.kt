package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.R
import inapp.PurchaseConstants
import usertier.isPro

class WarmUpClickHandler(
    private val fragment: TimerPreferencesFragment,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        // Pro users get a picker seeded with the current prepare duration, answered under
        // KEY_REQUEST_WARM_UP; others get the WARM_UP purchase flow.
        if (fragment.userTierProvider.isPremium()) {
            fragment.showTimePicker(
                R.string.prepare_countdown_title,
                fragment.viewModel.timerPrepareDuration.value,
                true,
                "KEY_REQUEST_WARM_UP",
            )
        } else {
            fragment.inAppController.launch(
                fragment.requireActivity(),
                PurchaseConstants.WARM_UP,
            )
        }
    }
}
