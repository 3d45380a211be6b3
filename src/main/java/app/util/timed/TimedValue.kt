package app.util.timed

import java.util.concurrent.TimeUnit

/**
 * A value paired with a time.
 *
 * @param value The value.
 * @param time The time, measured in [unit].
 * @param unit The unit of time for the [time].
 */
data class TimedValue<out T>(val value: T, val time: Long, val unit: TimeUnit)
