/*
 * Wraps a count of milliseconds since the Unix epoch as a value type. Equality, hashing and
 * ordering all use only that count. toString renders it in the device's default time zone.
 */
package datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Instant(val epochMillis: Long) : Comparable<Instant> {

    override fun compareTo(other: Instant): Int {
        return epochMillis.compareTo(other.epochMillis)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Instant) return false

        return epochMillis == other.epochMillis
    }

    override fun hashCode(): Int {
        return epochMillis.hashCode()
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat instances are not thread-safe
     * to share. Locale.ROOT keeps the digits and pattern independent of the user's locale.
     */
    override fun toString(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT)
            .format(Date(epochMillis))
    }

    companion object {

        fun now(): Instant {
            return Instant(System.currentTimeMillis())
        }

        fun fromEpochMillis(epochMillis: Long): Instant {
            return Instant(epochMillis)
        }
    }
}
