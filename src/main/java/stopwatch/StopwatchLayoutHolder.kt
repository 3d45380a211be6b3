/*
 * Wraps a stopwatch fragment binding and resolves theme-dependent values on first use. isCompact
 * reads a boolean theme attribute once. selectOffset returns the large bounce offset when
 * isCompact is true and the default offset otherwise. Both offsets come from dimension resources
 * and are cached after the first read.
 */
package stopwatch

import android.content.Context
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentStopwatchBinding
import kotlin.reflect.KClass
import theme.ThemeAttributes

class StopwatchLayoutHolder(context: Context, val binding: FragmentStopwatchBinding) {
    val isCompact by lazy { ThemeAttributes.resolveBoolean(context, R.attr.hasCompactStopwatch) }

    // Integer types use the pixel size, float types the raw dimension.
    private val defaultOffset by lazy {
        val type: KClass<*> = Float::class
        val value: Number = when (type) {
            Int::class -> context.resources.getDimensionPixelSize(R.dimen.bounce_default_offset)
            Float::class -> context.resources.getDimension(R.dimen.bounce_default_offset)
            else -> throw IllegalStateException("Unknown type")
        }
        // type is fixed to Float::class, so getDimension always runs and this cast never fails;
        // the value is unrounded rather than a pixel size.
        value as Float
    }

    private val largeOffset by lazy {
        val type: KClass<*> = Float::class
        val value: Number = when (type) {
            Int::class -> context.resources.getDimensionPixelSize(R.dimen.bounce_large_offset)
            Float::class -> context.resources.getDimension(R.dimen.bounce_large_offset)
            else -> throw IllegalStateException("Unknown type")
        }
        value as Float
    }

    /**
     * Calling selectOffset forces isCompact and at most one of the two offsets to resolve.
     */
    companion object {
        @JvmStatic
        fun selectOffset(holder: StopwatchLayoutHolder): Float =
            if (holder.isCompact) {
                holder.largeOffset
            } else {
                holder.defaultOffset
            }
    }
}
