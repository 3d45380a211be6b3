package app.timer

import app.analytics.events.EventParameter
import app.time.format.TimeRangeFormatter
import app.timer5.TimerModel

/**
 * The timer's length followed by its extra time in brackets, as the time range formatter writes
 * it: 5 minutes with 1 minute extra gives "00:05:00 (01:00)".
 */
fun TimeRangeFormatter.format(timer: TimerModel): String = formatRange(timer.length, timer.extraLength)

/** The "time" parameter of the TimerTime event. */
fun TimerModel.logData(formatter: TimeRangeFormatter): EventParameter = EventParameter("time", formatter.format(this))
