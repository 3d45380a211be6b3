/*
 * Turns a Duration into short display text; its millis parameter is a Duration.
 */
package app.time.format

import kotlin.time.Duration

interface ShortTimeFormatter {
    fun format(millis: Duration): String
}
