package rounding

import kotlin.math.roundToInt

/**
 * Rounds a dimension computed in pixels to whole pixels (half up).
 */
object DimensionRounder {
    @JvmStatic
    fun round(pixels: Float): Int = pixels.roundToInt()
}
