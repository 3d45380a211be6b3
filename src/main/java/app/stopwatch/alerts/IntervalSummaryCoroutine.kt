package app.stopwatch.alerts

import com.zenrolio.timerplus.databinding.FragmentStopwatchAlertsBinding
import kotlin.time.Duration

class IntervalSummaryCoroutine(
    val fragment: StopwatchAlertsFragment,
    val binding: FragmentStopwatchAlertsBinding,
) {

    var duration: Duration = Duration.ZERO

    fun invokeSuspend() {
        binding.intervalPreference.setSummary(
            if (duration.isPositive()) {
                fragment.intervalFormatter.format(duration)
            } else null
        )
    }
}
