/*
 * Pairs a Variant's primaryBounds date with LocalTime.MAX into one LocalDateTime.
 */
package app.dates

import datetime.LocalDateTime
import datetime.LocalTime

fun Variant.rangeContaining(): LocalDateTime {
    val date = primaryBounds
    return LocalDateTime.of(date, LocalTime.MAX)
}
