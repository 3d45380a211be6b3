package app.time

import kotlin.time.DurationUnit

/**
 * The units a time picker edits.
 */
enum class TimeUnit2(val durationUnit: DurationUnit) {
    HOURS(DurationUnit.HOURS),
    MINUTES(DurationUnit.MINUTES),
    SECONDS(DurationUnit.SECONDS)
}
