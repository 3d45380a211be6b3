package app.dates

import datetime.LocalDate

/**
 * Start and end dates of a range; ordering is not checked here.
 */
data class Period(
    val startDate: LocalDate,
    val endDate: LocalDate
)
