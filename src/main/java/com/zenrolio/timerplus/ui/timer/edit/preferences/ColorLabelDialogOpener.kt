/*
 * Gates the color-label picker behind the premium tier: non-premium users get the COLOR_LABEL
 * purchase flow, while premium users get an analytics event and then the picker, seeded with the
 * edited timer's current label.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import app.billing.PurchaseConstants
import com.zenrolio.timerplus.ui.timer.list.widget.ColorPickerBottomSheet

class ColorLabelDialogOpener(
    private val fragment: TimerPreferencesFragment,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        if (!fragment.userTierProvider.isPremium()) {
            fragment.inAppController.showPurchase(
                fragment.requireActivity(),
                PurchaseConstants.COLOR_LABEL,
            )

            // Returning here skips both the analytics event and the picker.
            return
        }

        // The kind-0 TimerEventLogger adds the timer type as a "type" parameter and throws
        // IllegalStateException if the form has no timer.
        fragment.logger.logEvent("TimerColorLabelDialogShow", TimerEventLogger(fragment, 0))

        val fragmentManager = fragment.childFragmentManager
        val color = fragment.viewModel.currentTimer.colorLabel

        ColorPickerBottomSheet.show(
            fragmentManager = fragmentManager,
            requestKey = "KEY_REQUEST_COLOR",
            selected = color,
        )
    }
}
