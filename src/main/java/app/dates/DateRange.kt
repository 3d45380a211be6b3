/*
 * Holds a start and end date as one Variant value.
 */
package app.dates

import datetime.LocalDate

data class DateRange(
    val start: LocalDate,
    val end: LocalDate
) : Variant
