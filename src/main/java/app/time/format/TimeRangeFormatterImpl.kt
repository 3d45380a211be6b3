/*
 * Builds a start stamp that always shows hours and can add a second duration in parentheses. It
 * also maps a duration to a fixed range label for grouping.
 */
package app.time.format

import app.support2.TimeComponentsProvider
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class TimeRangeFormatterImpl(private val timeComponentsProvider: TimeComponentsProvider) :
    TimeRangeFormatter {

    override fun formatRange(startMillis: Duration, endMillis: Duration): String {
        val start = timeComponentsProvider.getComponents(startMillis)
        val startHours = start.hours
        val startMinutes = start.minutes
        val startSeconds = start.seconds
        return buildString {
            // Hours are padded even when zero, so the start always has three fields, unlike the
            // part in parentheses.
            append(startHours.toString().padStart(2, '0'))
            append(":")
            append(startMinutes.toString().padStart(2, '0'))
            append(":")
            append(startSeconds.toString().padStart(2, '0'))

            // An end of exactly zero leaves only the start; otherwise components of 1 h 2 m 5 s
            // and 0 h 1 m 30 s give "01:02:05 (01:30)".
            if (endMillis != Duration.ZERO) {

                append(" ")

                val durationString = buildString {
                    val end = timeComponentsProvider.getComponents(endMillis)
                    val durationHours = end.hours
                    val durationMinutes = end.minutes
                    val durationSeconds = end.seconds

                    // The sign comes from the provider's flag and goes before any hours field.
                    if (end.isNegative) {
                        append("-")
                    }

                    if (durationHours > 0) {
                        append(durationHours.toString().padStart(2, '0'))
                        append(":")
                    }
                    append(durationMinutes.toString().padStart(2, '0'))
                    append(":")
                    append(durationSeconds.toString().padStart(2, '0'))
                }

                append("(")
                append(durationString)
                append(")")
            }
        }
    }

    override fun formatDurationBucket(d: Duration): String = when {
        // Each upper bound is exclusive, so exactly 5 seconds falls in "5-10s" and 60 seconds or
        // more in ">60s".
        d < 5.seconds -> "<5s"
        d < 10.seconds -> "5-10s"
        d < 20.seconds -> "10-20s"
        d < 30.seconds -> "20-30s"
        d < 50.seconds -> "30-50s"
        d < 60.seconds -> "50-60s"
        else -> ">60s"
    }

}
