/*
 * Represents a time of day as four plain Int fields with no range checks. Comparison orders the
 * fields from hours down to millis, and equality and hashing use the same four fields.
 */
package datetime

class LocalTime(
    val hours: Int = 0,
    val minutes: Int = 0,
    val seconds: Int = 0,
    val millis: Int = 0,
) : Comparable<LocalTime> {

    override fun compareTo(other: LocalTime): Int {
        // Each later field decides the result only when all earlier fields are equal. So 10:00
        // sorts after 09:59:59.999.
        var result = hours.compareTo(other.hours)
        if (result == 0) {
            result = minutes.compareTo(other.minutes)
            if (result == 0) {
                result = seconds.compareTo(other.seconds)
                if (result == 0) {
                    return millis.compareTo(other.millis)
                }
            }
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalTime) return false

        if (hours != other.hours) return false
        if (minutes != other.minutes) return false
        if (seconds != other.seconds) return false
        if (millis != other.millis) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiplier of 31, so two values with equal fields
        // always hash the same.
        var result = hours
        result = 31 * result + minutes
        result = 31 * result + seconds
        result = 31 * result + millis
        return result
    }

    override fun toString(): String {
        return buildString {
            append(hours.toString().padStart(2, '0'))
            append(':')
            append(minutes.toString().padStart(2, '0'))

            // Seconds and millis appear only when at least one of them is non-zero. LocalTime(9,
            // 5) prints "09:05", while LocalTime(9, 5, 0, 7) prints "09:05:00.007".
            if (seconds > 0 || millis > 0) {
                append(':')
                append(seconds.toString().padStart(2, '0'))
                if (millis > 0) {
                    append('.')
                    append(millis.toString().padStart(3, '0'))
                }
            }
        }
    }

    companion object {

        /**
         * The latest time of day the fields can express, 23:59:59.999.
         */
        val MAX = LocalTime(23, 59, 59, 999)

        fun evening(): LocalTime {
            // Means 20:00, with the other fields at their default of 0.
            return LocalTime(20)
        }
    }
}
