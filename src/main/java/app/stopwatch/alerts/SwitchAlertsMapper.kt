package app.stopwatch.alerts

import com.zenrolio.timerplus.databinding.FragmentStopwatchAlertsBinding

/** The enable row's switch shows whether the alerts are on. */
class SwitchAlertsMapper(private val binding: FragmentStopwatchAlertsBinding) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isEnabled: Boolean) {
        binding.enableSwitch.setChecked(isEnabled)
    }
}
