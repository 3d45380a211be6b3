/*
 * Reflects the rounds count in the rounds item's summary and checked state.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import com.zenrolio.timerplus.R
import kotlin.Unit

internal class RoundsSummaryUpdateLambda(private val fragment: TimerPreferencesFragment) :
    suspend (Int) -> Unit {
    override suspend fun invoke(p1: Int) {
        fragment.binding.roundsItem.apply {
            // Only a count of 1 shows no_rounds and unchecks the item. Any other value, including
            // 0, shows a summary such as "3x" and checks it.
            summary = if (p1 == 1) {
                fragment.getString(R.string.no_rounds)
            } else {
                "${p1}x"
            }
            setChecked(p1 != 1)
        }
    }
}
