/*
 * Formats a duration as zero-padded minutes and seconds. It adds a padded hours field only when
 * the provider's hours component is above zero.
 */
package app.time.format

import app.support2.TimeComponentsProvider
import kotlin.time.Duration

class ClockFormatter(private val timeComponentsProvider: TimeComponentsProvider) : ShortTimeFormatter {

    override fun format(millis: Duration): String {
        val components = timeComponentsProvider.getComponents(millis)
        return buildString {
            // With zero hours, 5 minutes 30 seconds prints as "05:30".
            if (components.hours > 0) {
                append(components.hours.toString().padStart(2, '0'))
                append(":")
            }
            append(components.minutes.toString().padStart(2, '0'))
            append(":")
            append(components.seconds.toString().padStart(2, '0'))
        }
    }
}
