package app.support2

import kotlin.time.Duration

/**
 * Splits the absolute value of a duration into whole hours, minutes, seconds and hundredths (the
 * millis component, which the formatters pad to two digits);
 * the sign goes to isNegative.
 */
class DefaultTimeComponentsProvider : TimeComponentsProvider {
    override fun getComponents(duration: Duration): TimeComponents {
        return duration.absoluteValue.toComponents { hours, minutes, seconds, nanoseconds ->
            TimeComponents(hours, minutes, seconds, nanoseconds / 10_000_000, duration.isNegative())
        }
    }
}
