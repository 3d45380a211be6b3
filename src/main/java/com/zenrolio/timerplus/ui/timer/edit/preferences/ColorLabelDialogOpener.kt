package com.zenrolio.timerplus.ui.timer.edit.preferences

import alarmsound.ColorPickerDialogFragment
import dialogs.showDialog
import inapp.PurchaseConstants
import usertier.isPro

class ColorLabelDialogOpener(
    private val fragment: TimerPreferencesFragment,
) : suspend (Unit) -> Unit {

    override suspend fun invoke(unit: Unit) {
        // Non-pro users get the COLOR_LABEL purchase flow and return early: no event is logged and
        // no picker opens.
        if (!fragment.userTierProvider.isPremium()) {
            fragment.inAppController.launch(
                fragment.requireActivity(),
                PurchaseConstants.COLOR_LABEL,
            )

            return
        }

        fragment.logger.logEvent("TimerColorLabelDialogShow", TimerEventLogger(fragment, 0))

        val fragmentManager = fragment.childFragmentManager
        val color = fragment.viewModel.selectedColor.value

        // The picker opens on the current color and answers under KEY_REQUEST_COLOR.
        val colorPicker = ColorPickerDialogFragment()
        colorPicker.startColor = color
        colorPicker.requestKey = "KEY_REQUEST_COLOR"
        colorPicker.showDialog(fragmentManager, ColorPickerDialogFragment::class.simpleName)
    }
}
