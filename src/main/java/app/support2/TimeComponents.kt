/*
 * Holds a time span split into units, with a separate sign flag.
 */
package app.support2

data class TimeComponents(
    val hours: Long = 0,
    val minutes: Int = 0,
    val seconds: Int = 0,
    val millis: Int = 0,
    val isNegative: Boolean = false
)
