/*
 * Shows a timer's color label on the color row: EMPTY shows the off text as the summary, and any
 * other label is converted to an Android color for the row.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import colors.toAndroidColor
import com.zenrolio.timerplus.R
import timer.ColorLabel

class ColorPreferenceUpdater(
    private val fragment: TimerPreferencesFragment,
) : suspend (ColorLabel) -> Unit {

    override suspend fun invoke(color: ColorLabel) {
        if (color == ColorLabel.EMPTY) {
            fragment.binding.colorItem.setSummary(fragment.getString(R.string.off))
        } else {
            fragment.binding.colorItem.setColor(
                color.toAndroidColor(fragment.requireContext()),
            )
        }
        // The row stays checked only while a label is set.
        fragment.binding.colorItem.setChecked(color != ColorLabel.EMPTY)
    }
}
