/*
 * Splits a duration into the time components that the displays format.
 */
package app.support2

import kotlin.time.Duration

interface TimeComponentsProvider {
    fun getComponents(duration: Duration): TimeComponents
}
