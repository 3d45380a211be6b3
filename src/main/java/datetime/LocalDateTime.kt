/*
 * Represents a date and time as a Calendar in the default time zone. Comparison, equality and
 * hashing all delegate to that Calendar. The `of` factory combines a LocalDate with a LocalTime by
 * plain millisecond addition.
 */
package datetime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LocalDateTime(val calendar: Calendar) : Comparable<LocalDateTime> {

    /**
     * Exposes the Calendar's current instant in milliseconds since the epoch.
     */
    val toEpochMillis
        get() = calendar.timeInMillis

    override fun compareTo(other: LocalDateTime): Int {
        return calendar.compareTo(other.calendar)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalDateTime) return false

        return calendar == other.calendar
    }

    override fun hashCode(): Int {
        return calendar.hashCode()
    }

    override fun toString(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT)
            .format(Date(calendar.timeInMillis))
    }

    companion object {

        fun now(): LocalDateTime {
            val calendar = Calendar.getInstance()
            return LocalDateTime(calendar)
        }

        fun of(localDate: LocalDate, localTime: LocalTime): LocalDateTime {
            val calendar = Calendar.getInstance().apply {
                // Adds the time's fields as a fixed offset to the date's stored instant. Each
                // product is widened to Long by the 1000L factor. For example, 20:00 adds 20 *
                // 3600 * 1000 = 72,000,000 ms.
                setTimeInMillis(localDate.calendar.timeInMillis +
                        localTime.hours * 3600 * 1000L +
                        localTime.minutes * 60 * 1000L +
                        localTime.seconds * 1000L +
                        localTime.millis)
            }
            return LocalDateTime(calendar)
        }
    }
}
