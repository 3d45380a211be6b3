package app.stopwatch.alerts

import com.zenrolio.timerplus.databinding.FragmentStopwatchAlertsBinding

/**
 * A tap on the enable row (the row has already flipped its switch) turns the alerts on or off as
 * the switch now shows.
 */
class EnableSwitchCollector(
    private val fragment: StopwatchAlertsFragment,
    private val binding: FragmentStopwatchAlertsBinding,
) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        val stopwatch = fragment.viewModel.stopwatch
        fragment.viewModel.updateStopwatch(
            stopwatch.copy(progressAlerts = stopwatch.progressAlerts.copy(isEnabled = binding.enableSwitch.isChecked())),
        )
    }
}
