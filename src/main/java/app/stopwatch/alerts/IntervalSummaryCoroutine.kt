/*
 * Shows the alert interval as the interval button's summary, formatted by the fragment's sound
 * player.
 */
package app.stopwatch.alerts

import com.zenrolio.timerplus.databinding.FragmentStopwatchAlertsBinding
import kotlin.time.Duration

class IntervalSummaryCoroutine(
    val fragment: StopwatchAlertsFragment,
    val binding: FragmentStopwatchAlertsBinding,
) {

    var duration: Duration = Duration.ZERO

    fun invokeSuspend() {
        binding.intervalButton.summary = (
            if (duration.isPositive()) {
                fragment.soundPlayer.format(duration)
            } else null
        )
    }
}
