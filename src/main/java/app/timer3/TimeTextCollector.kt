/*
 * Formats each time value, read as epoch milliseconds by Date, and emits the text downstream. The
 * 12- or 24-hour form is picked from the device setting on every emission.
 */
package app.timer3

import android.text.format.DateFormat
import app.time.format.TimeFormatProvider
import app.support2.ContextProvider
import app.support2.TimeFormatMode
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Date

internal class TimeTextCollector(
    val downstream: FlowCollector<String>,
    val viewModel: FullScreenTimerViewModel,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val formatter = viewModel.realTimeFormatter
        downstream.emit(
            when (if (DateFormat.is24HourFormat(((formatter as TimeFormatProvider).contextProvider as ContextProvider).context)) TimeFormatMode.TWENTY_FOUR_HOURS else TimeFormatMode.TWELVE_HOURS) {
                TimeFormatMode.TWELVE_HOURS -> TimeFormatProvider.longFormatter.value as SimpleDateFormat
                TimeFormatMode.TWENTY_FOUR_HOURS -> TimeFormatProvider.shortFormatter.value as SimpleDateFormat
            }.format(Date(value)),
        )
    }
}
