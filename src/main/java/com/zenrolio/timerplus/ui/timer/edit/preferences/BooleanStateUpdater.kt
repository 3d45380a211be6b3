/*
 * Mirrors a boolean onto a PreferenceToggle: every assignment to enabled, even one that repeats
 * the current value, calls applyState with it.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import timerpreferences.PreferenceToggle

internal class BooleanStateUpdater(
    private val target: PreferenceToggle
) {

    var enabled: Boolean = false
        set(value) {
            field = value
            update()
        }

    private fun update() {
        target.applyState(enabled)
    }
}
