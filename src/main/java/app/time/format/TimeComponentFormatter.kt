/*
 * Turns one integer time component into the text that is shown.
 */
package app.time.format

interface TimeComponentFormatter {
    fun format(i: Int): String
}
