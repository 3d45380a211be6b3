/*
 * Builds date periods around the last Friday of November in the year the object loaded:
 * currentPeriod spans the Monday to that Friday, nextPeriod the Saturday to Monday after it, each
 * from a fresh anchorCalendar.
 */
package app.dates

import datetime.LocalDate
import java.util.Calendar

object WeekPeriods {
    @JvmField val anchorYear = Calendar.getInstance()
        .apply {
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
            this[Calendar.MILLISECOND] = 0
        }[Calendar.YEAR]

    // Last Friday of November in the anchor year, at midnight.
    fun anchorCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = anchorYear
        calendar[Calendar.MONTH] = Calendar.NOVEMBER
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        calendar[Calendar.WEEK_OF_MONTH] = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH)
        calendar[Calendar.DAY_OF_WEEK] = Calendar.FRIDAY

        // Setting the last week and Friday can carry the lenient Calendar into December, so it
        // steps back a week at a time.
        while (calendar[Calendar.MONTH] > Calendar.NOVEMBER || calendar[Calendar.MONTH] < Calendar.NOVEMBER) {
            calendar.add(Calendar.WEEK_OF_MONTH, -1)
        }
        return calendar
    }

    @JvmStatic fun currentPeriod(): Period {
        val calendar = anchorCalendar()
        // Calendar months start at 0, hence NOVEMBER + 1; the last Friday is the 24th or later, so
        // day minus 4 stays valid, e.g. 29 gives 25.
        val start: LocalDate = LocalDate.of(
            calendar[Calendar.YEAR],
            Calendar.NOVEMBER + 1,
            calendar[Calendar.DAY_OF_MONTH] - 4
        )
        val end = LocalDate.of(
            calendar[Calendar.YEAR],
            Calendar.NOVEMBER + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
        return Period(start, end)
    }

    @JvmStatic fun nextPeriod(): Period {
        val end = anchorCalendar()
        // Calendar.add may cross months: Friday 29 November gives Saturday 30 November to Monday 2
        // December.
        end.add(Calendar.DAY_OF_MONTH, 3)
        val start = anchorCalendar()
        start.add(Calendar.DAY_OF_MONTH, 1)
        val s = LocalDate.of(
            start[Calendar.YEAR],
            start[Calendar.MONTH] + 1,
            start[Calendar.DAY_OF_MONTH]
        )
        val e = LocalDate.of(end[Calendar.YEAR], end[Calendar.MONTH] + 1, end[Calendar.DAY_OF_MONTH])
        return Period(s, e)
    }
}
