package app.time.format

import kotlin.time.Duration

interface TimeRangeFormatter {
    /** The start as hh:mm:ss, followed by the end in brackets unless it is zero. */
    fun formatRange(startMillis: Duration, endMillis: Duration): String

    /** The coarse bucket a duration falls into, for logging. */
    fun formatDurationBucket(d: Duration): String
}
