/*
 * Pairs a Random with mutable Double and Float values, each held as primitive and nullable.
 */
package app.sampling

import java.util.Random

class DoubleRandomState(@JvmField val random: Random) {
    @JvmField
    var value: Double = 0.0

    @JvmField
    var boxedValue: Double? = null

    @JvmField
    var secondValue: Float = 0f

    @JvmField
    var boxedSecondValue: Float? = null
}
