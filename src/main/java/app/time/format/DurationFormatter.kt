/*
 * Turns a Duration into display text; the parameter named millis holds a Duration.
 */
package app.time.format

import kotlin.time.Duration

interface DurationFormatter {
    fun format(millis: Duration): String
}
