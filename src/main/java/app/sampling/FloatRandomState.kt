/*
 * Pairs a Random with two mutable Float values, each held as primitive and nullable.
 */
package app.sampling

import java.util.Random

class FloatRandomState(@JvmField val random: Random) {
    @JvmField
    var value: Float = 0f

    @JvmField
    var boxedValue: Float? = null

    @JvmField
    var secondValue: Float = 0f

    @JvmField
    var boxedSecondValue: Float? = null
}
