/*
 * Pairs a value with a Duration; equality, hash and text all use both fields.
 */
package app.time

public class TimedValue<out T>(public val value: T, public val duration: Duration) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimedValue<*>) return false

        if (value != other.value) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0; for value hash 5 and duration hash 7 the result is 31*5+7 =
        // 162.
        var result = value?.hashCode() ?: 0
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimedValue(value=$value, duration=${duration.toString()})"
    }

}
