package metrics

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/**
 * Converts a value in a TypedValue complex unit (1 = dp, 2 = sp) to whole pixels of the display.
 */
object DimensionConverter {
    @JvmStatic
    fun toPixels(value: Int, unit: Int): Int =
        TypedValue.applyDimension(unit, value.toFloat(), Resources.getSystem().displayMetrics).roundToInt()

    /** The same for a fractional value, kept fractional (shadow radii and offsets). */
    @JvmStatic
    fun toPixels(value: Float, unit: Int): Float =
        TypedValue.applyDimension(unit, value, Resources.getSystem().displayMetrics)
}
