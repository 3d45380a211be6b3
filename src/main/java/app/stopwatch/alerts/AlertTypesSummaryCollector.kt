package app.stopwatch.alerts

import app.stopwatch.domain.ElapsedSnapshot
import com.zenrolio.timerplus.databinding.FragmentStopwatchAlertsBinding

/**
 * The alert-types row names the kinds that are on, in the dialog's order (0 sound, 1 vibration).
 */
class AlertTypesSummaryCollector(
    private val binding: FragmentStopwatchAlertsBinding,
    private val switchNames: Array<CharSequence>,
) : suspend (ElapsedSnapshot?) -> Unit {
    override suspend fun invoke(alerts: ElapsedSnapshot?) {
        if (alerts == null) return
        val names = listOfNotNull(
            switchNames[0].takeIf { alerts.isSoundEnabled },
            switchNames[1].takeIf { alerts.isVibrationEnabled },
        )
        binding.alertTypes.summary = names.joinToString(", ")
    }
}
