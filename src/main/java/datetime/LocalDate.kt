/*
 * Represents a calendar date by holding a Calendar whose time of day the factories set to local
 * midnight. Ordering, equality and hashing all delegate to that Calendar. Calendar.equals also
 * compares time zone and leniency settings, not only the instant. toEpochDay works from the year,
 * month and day fields alone.
 */
package datetime

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LocalDate(val calendar: Calendar) : Comparable<LocalDate> {

    /**
     * Calendar.compareTo compares full millisecond instants. So two LocalDates on the same day
     * with different times, which the public constructor allows, are not equal in this ordering.
     */
    fun compareDate(other: LocalDate): Int {
        return calendar.compareTo(other.calendar)
    }

    // Days since 1970-01-01 for the calendar's date, by proleptic Gregorian rules
    fun toEpochDay(): Long {
        val y = calendar.get(Calendar.YEAR)
        val m = calendar.get(Calendar.MONTH) + 1
        val d = calendar.get(Calendar.DAY_OF_MONTH)

        // Counts the days in all years before y plus their leap days. For 1970 this gives 719050 +
        // 493 - 20 + 5 = 719528.
        var epochDay = ((365 * y).toLong() + (if (y >= 0) (y + 3) / 4 - (y + 99) / 100 + (y + 399) / 400 else -(y / -4 - y / -100 + y / -400)))
        // Adds the days before month m, counting February as 30 days, plus the days before d. For
        // March this gives (1101 - 362) / 12 = 61.
        epochDay += (367 * m - 362) / 12 + (d - 1)
        // For months after February this removes one day, or two days in a common year. This
        // corrects the 30-day February assumed above.
        if (m > 2) {
            epochDay--
            if (y.rem(4) != 0 || y.rem(100) == 0 && y.rem(400) != 0) epochDay--
        }
        // Subtracts the count for 1970-01-01, so that date maps to 0. For example, 2000-03-01
        // gives 730546 - 1 - 719528 = 11017.
        epochDay -= 719528
        return epochDay
    }

    override fun compareTo(other: LocalDate): Int {
        return compareDate(other)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalDate) return false

        return calendar == other.calendar
    }

    override fun hashCode(): Int {
        return calendar.hashCode()
    }

    override fun toString(): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
            .format(Date(calendar.timeInMillis))
    }

    companion object {

        fun now(): LocalDate {
            val calendar = Calendar.getInstance()
                .apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
            return LocalDate(calendar)
        }

        fun of(year: Int, month: Int, dayOfMonth: Int): LocalDate {
            val calendar = Calendar.getInstance()
                .apply {
                    set(Calendar.YEAR, year)
                    set(Calendar.MONTH, month - 1)
                    set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
            return LocalDate(calendar)
        }

        fun fromInstant(instant: Instant): LocalDate {
            val calendar = Calendar.getInstance()
                .apply {
                    // Clears the instant's time of day, like now() and of().
                    timeInMillis = instant.epochMillis
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
            return LocalDate(calendar)
        }
    }
}
