/*
 * Sets the circular display's phase icon and phase text from one TimerIndicator. Both are picked
 * by the indicator's subtype in exhaustive when blocks, so a new subtype must be handled in each
 * block.
 */
package app.timer3

import app.timer5.CountIndicator
import app.timer5.FinishedIndicator
import app.timer5.IdleIndicator
import app.timer5.PausedIndicator
import app.timer5.ProgressIndicator
import app.timer5.RunningIndicator
import app.timer5.TimerIndicator
import com.zenrolio.timerplus.R

private class PhaseIconTextUpdater(
    val phase: TimerIndicator,
    val fragment: TimerFullFragment,
) {
    fun invokeSuspend() {
        val indicator = phase
        val owner = fragment
        // Count and progress use the same icon. A running timer gets resource 0, which leaves the
        // ImageView with no drawable.
        owner.binding.circularDisplay.phaseIcon.setImageResource(
            when (indicator) {
                is CountIndicator, is ProgressIndicator -> R.drawable.ic_count
                is FinishedIndicator -> R.drawable.ic_finished
                is IdleIndicator -> R.drawable.ic_idle
                is PausedIndicator -> R.drawable.ic_pause
                is RunningIndicator -> 0
            },
        )
        // Only count and progress show numbers: a count of 3 shows "3", and progress 2 of 5 shows
        // "2/5". Running leaves the text empty, and the other states use string resources.
        owner.binding.circularDisplay.phaseText.text =
            when (indicator) {
                is CountIndicator -> indicator.value.toString()
                is FinishedIndicator -> owner.getString(R.string.finished_status)
                is IdleIndicator -> owner.getString(R.string.ready_status)
                is PausedIndicator -> owner.getString(R.string.paused_status)
                is ProgressIndicator -> "${indicator.current}/${indicator.total}"
                is RunningIndicator -> ""
            }
    }
}
