/*
 * Formats a duration in the same layout as the clock style, with hours shown only when positive.
 * It then appends the provider's millis component as a fourth colon-separated field.
 */
package app.time.format

import app.support2.TimeComponentsProvider
import kotlin.time.Duration

internal class DurationFormatterImpl(private val timeComponentsProvider: TimeComponentsProvider) :
    DurationFormatter {

    override fun format(millis: Duration): String {
        val components = timeComponentsProvider.getComponents(millis)
        return buildString {
            if (components.hours > 0) {
                append(components.hours.toString().padStart(2, '0'))
                append(":")
            }
            append(components.minutes.toString().padStart(2, '0'))
            append(":")
            append(components.seconds.toString().padStart(2, '0'))
            append(":")
            // Padding only reaches two places, so 5 prints as "05" and 250 prints as "250".
            append(components.millis.toString().padStart(2, '0'))
        }
    }
}
