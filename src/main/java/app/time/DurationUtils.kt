/*
 * Builds a Duration from a whole number and a picker unit; for example, toDuration(5,
 * TimeUnit2.MINUTES) gives five minutes.
 */
package app.time

import kotlin.time.Duration
import kotlin.time.toDuration

object DurationUtils {
    fun toDuration(value: Int, unit: TimeUnit2): Duration = value.toDuration(unit.durationUnit)
}
