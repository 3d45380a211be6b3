/*
 * Shows the toolbar pro button exactly when `na.D_2.J` returns false for the fragment's
 * `userTierProvider`; the argument is ignored.
 */
package com.zenrolio.timerplus.ui.main

import androidx.core.view.isVisible

internal class ToolbarProVisibilityAction(
    private val fragment: MainFragment,
) {

    suspend operator fun invoke(value: Any?) {
        fragment.binding.toolbarProButton.isVisible = !na.D_2.J(fragment.userTierProvider)
    }
}
