/*
 * An internal class with only a private no-argument constructor and an empty companion object.
 */
package screen

internal class ScreenMetricsDefaults private constructor(

) {
    companion object Companion
}
