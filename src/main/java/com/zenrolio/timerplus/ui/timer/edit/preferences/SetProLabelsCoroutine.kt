/*
 * Refreshes the visibility of every pro label in the list each time it is invoked with a purchase
 * state.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import billing.PurchaseState
import inapp.isProLabelVisible
import widgets.ProLabelItem

@Suppress("INAPPLICABLE_JVM_NAME")
class SetProLabelsCoroutine(
    private val labels: List<ProLabelItem>,
    private val test: TimerPreferencesFragmentAbTest
) {

    suspend operator fun invoke(state: PurchaseState) {
        // Visibility comes from isProLabelVisible on test.inAppController, so every label gets the
        // same value, and an empty list changes nothing.
        labels.forEach { label ->
            label.setProLabelVisible(isProLabelVisible(test.inAppController))
        }
    }

}
