/*
 * Opens a time picker for the alert interval under its request key, preset to the current
 * interval.
 */
package app.stopwatch.alerts

import app.stopwatch.picker.TimePickerDialogFragment
import com.zenrolio.timerplus.R
import kotlin.time.DurationUnit

class IntervalPickerCoroutine(
    val fragment: StopwatchAlertsFragment,
) {
    fun invokeSuspend() {
        // Throws if the alerts value has not been loaded yet.
        val elapsedSnapshot = fragment.viewModel.progressAlerts.value
            ?: throw IllegalStateException("Required value was null.")
        // Truncated to whole milliseconds.
        val intervalMode = elapsedSnapshot.interval.inWholeMilliseconds
        // Intervals longer than one hour (in milliseconds) are picked in hours
        val timeUnit = if (intervalMode > 3600000L) DurationUnit.HOURS else {
            DurationUnit.MINUTES
        }
        TimePickerDialogFragment.Companion.show(
            fragment.childFragmentManager,
            "KEY_REQUEST_PICK_INTERVAL",
            R.string.stopwatch_alert_duration_interval_title,
            intervalMode,
            false,
            timeUnit
        )
    }
}
