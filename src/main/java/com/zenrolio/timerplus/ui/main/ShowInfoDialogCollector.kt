/*
 * For each PurchaseEvent it receives, shows a sheet-style dialog saying premium is not available.
 * The event's contents are never read.
 */
package com.zenrolio.timerplus.ui.main

import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogImage
import com.zenrolio.timerplus.R
import dialog.ui.DialogType
import subscription.ui.PurchaseEvent

internal class ShowInfoDialogCollector(private val activity: MainActivity) : suspend (PurchaseEvent) -> Unit {

    override suspend fun invoke(value: PurchaseEvent) {
        val dialog = InteractionDialogConfig.Builder(activity.getString(R.string.premium_is_not_available)).apply {
            image = InteractionDialogImage(R.drawable.ic_icon)
            message = activity.getString(R.string.premium_has_not_installed_or_updated)
            positiveButton = InteractionDialogButton(android.R.string.ok)
            type = DialogType.SHEET
            // Taken from the dark-mode state at the moment the event arrives.
            isChecked = activity.isDarkMode()
            themeResId = R.style.DialogTheme
            // The message resource is rendered as HTML, so any markup in it takes effect.
            isHtmlMessage = true
        }.build()
        // Every event starts a new dialog; in the setup, only the upstream 700 ms throttle limits
        // repeats.
        InteractionDialog.start(activity, dialog)
    }
}
