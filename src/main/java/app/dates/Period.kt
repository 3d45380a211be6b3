/*
 * Holds a start and end date as plain JVM fields, read without getters from Java.
 */
package app.dates

import datetime.LocalDate

data class Period(
    @JvmField val startDate: LocalDate,
    @JvmField val endDate: LocalDate
)
